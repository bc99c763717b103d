// Stand-in for a Play Services ads loaded data, plain.
package unnamed;

public class LoadedData {
}
