// Stand-in for the phenotype flag factory (Play Services measurement); only passed to flags here.
package unnamed;

public class FlagFactory {
}
