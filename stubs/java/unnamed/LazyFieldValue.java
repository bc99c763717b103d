// Stand-in for protobuf's LazyField (a shaded copy in Play Services).
package unnamed;

public class LazyFieldValue extends LazyFieldBase {
    public static int marker;
}
