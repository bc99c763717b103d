// Stand-in for the INI player engine's sample crypto info (ExoPlayer CryptoInfo renamed).
package unnamed;

/**
 * Holds sample encryption fields; unlike ExoPlayer's CryptoInfo, set fills no framework
 * MediaCodec.CryptoInfo.
 */
public class CryptoInfo {
    public int numSubSamples;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public byte[] key;
    public byte[] iv;
    public int mode;
    public int encryptBlocks;
    public int skipBlocks;

    public void set(int numSubSamples, int[] numBytesOfClearData, int[] numBytesOfEncryptedData, byte[] key,
                    byte[] iv, int mode, int encryptBlocks, int skipBlocks) {
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.encryptBlocks = encryptBlocks;
        this.skipBlocks = skipBlocks;
    }
}
