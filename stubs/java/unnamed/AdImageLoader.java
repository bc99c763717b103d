// Stand-in for a Play Services ads image loader, plain.
package unnamed;

public class AdImageLoader {
}
