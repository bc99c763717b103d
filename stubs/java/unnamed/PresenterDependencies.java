// Stand-in for the Play Services ads presenter dependencies, plain.
package unnamed;

public class PresenterDependencies {
}
