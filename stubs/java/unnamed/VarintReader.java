// Stand-in for the INI player engine's EBML variable-length integer reader.
package unnamed;

public class VarintReader {
    public int state;
    public int length;
}
