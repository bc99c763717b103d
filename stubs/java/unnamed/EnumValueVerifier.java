// Stand-in for the protobuf Internal.EnumVerifier as renamed in the ads copy, plain.
package unnamed;

public interface EnumValueVerifier {
    boolean isValid(int number);
}
