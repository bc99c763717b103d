// Stand-in for protobuf's FieldSet.FieldDescriptorLite interface (a shaded copy in Play Services).
package unnamed;

public interface ExtensionDescriptor<T> {
}
