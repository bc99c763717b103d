// Stand-in for a Play Services ads storage helper, plain.
package unnamed;

public class StorageHelper {
}
