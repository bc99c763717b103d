package unnamed;

/**
 * Value holder whose clone copies both primitive fields. Cloneable is implemented, so the
 * AssertionError branch cannot run.
 */
public final class CloneableState implements Cloneable {
    public boolean enabled;
    public int size;

    @Override // java.lang.Object
    public final Object clone() {
        try {
            return (CloneableState) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
