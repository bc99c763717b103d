// Stand-in for a Play Services ads controller dependency, plain.
package unnamed;

public class LoadingDependency {
}
