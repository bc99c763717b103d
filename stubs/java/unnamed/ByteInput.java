// Stand-in for the INI player engine's extractor input as the EBML reader reads it; read errors are unchecked.
package unnamed;

public interface ByteInput {
    void readFully(byte[] target, int offset, int length);
}
