// Stand-in for protobuf's LazyFieldLite (a shaded copy in Play Services): a message value and its cached bytes.
package unnamed;

public class LazyFieldBase {
    public LiteMessage value;
    public Object cache;
}
