// Stand-in for the Play Services ads flag store, plain.
package unnamed;

public class FlagStore {
    public final Flags flags = new Flags();

    public static class Flags {
        public Object save() {
            return null;
        }
    }
}
