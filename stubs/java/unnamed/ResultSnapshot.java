// Stands in for the renamed snapshot that ResultCallable returns (origin unknown), plain: it keeps the values.
package unnamed;

public final class ResultSnapshot {
    public final Object values;

    public ResultSnapshot(Object values) {
        this.values = values;
    }
}
