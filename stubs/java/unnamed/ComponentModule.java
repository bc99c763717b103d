// Stand-in for a Play Services ads dagger module, plain.
package unnamed;

public class ComponentModule {
}
