// Stand-in for a Play Services ads data repository, plain.
package unnamed;

public class DataRepository {
}
