// Stand-in for protobuf's ListFieldSchema holders (a shaded copy in Play Services); markers passed to the schema.
package unnamed;

public final class ListFieldAccess {
    public static final Object lite = new Object();
    public static final Object full = new Object();
}
