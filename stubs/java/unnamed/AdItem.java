// Stand-in for a Play Services ads reward item, plain.
package unnamed;

public class AdItem {
}
