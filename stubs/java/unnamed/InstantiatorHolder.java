// Stand-in for protobuf's NewInstanceSchemas (a shaded copy in Play Services); markers passed to the schema.
package unnamed;

public final class InstantiatorHolder {
    public static final Object lite = new Object();
    public static final Object full = new Object();
}
