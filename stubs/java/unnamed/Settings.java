// Stand-in for a Play Services settings value, plain.
package unnamed;

public class Settings {
}
