// Stand-in for protobuf's FieldSet.FieldDescriptorLite as the field map reads it (a shaded copy in Play Services).
package unnamed;

public interface FieldKey {
    boolean isRepeated();
}
