// Stand-in for protobuf's FieldSet (a shaded copy in Play Services); only a type here.
package unnamed;

public class ExtensionFieldSet<T> {
}
