// Stand-in for a Play Services ads load result, plain.
package unnamed;

public class LoadResult {
}
