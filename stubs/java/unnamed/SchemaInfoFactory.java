// Stand-in for protobuf's MessageInfoFactory (a shaded copy in Play Services).
package unnamed;

public interface SchemaInfoFactory {
    SchemaInfo messageInfoFor(Class<?> messageType);
}
