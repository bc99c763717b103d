// Stands in for the renamed source whose values ResultCallable snapshots (origin unknown), plain.
package unnamed;

public class ResultSource {
    public Object values;
}
