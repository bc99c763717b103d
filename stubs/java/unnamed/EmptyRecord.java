// Stand-in for a Play Services ads empty record, plain.
package unnamed;

public class EmptyRecord {
}
