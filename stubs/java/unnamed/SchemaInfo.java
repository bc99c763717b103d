// Stand-in for protobuf's MessageInfo interface (a shaded copy in Play Services).
package unnamed;

public interface SchemaInfo {
    boolean isMessageSetFormat();

    Object getDefaultInstance();

    int getSyntaxCode();
}
