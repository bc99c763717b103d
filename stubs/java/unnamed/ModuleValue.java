// Stand-in for a Play Services ads module value, plain.
package unnamed;

public class ModuleValue {
}
