// Stand-in for a Play Services ads holder base, plain.
package unnamed;

public class HolderBase {
}
