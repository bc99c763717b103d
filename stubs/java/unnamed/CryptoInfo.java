// Stand-in for the INI player engine's sample crypto info (ExoPlayer CryptoInfo renamed; minified
// member names kept): f subsamples, d clear and e encrypted byte counts per subsample.
package unnamed;

public class CryptoInfo {
    public int[] d;
    public int[] e;
    public int f;

    public CryptoInfo(int[] numBytesOfClearData, int[] numBytesOfEncryptedData, int numSubSamples) {
        this.d = numBytesOfClearData;
        this.e = numBytesOfEncryptedData;
        this.f = numSubSamples;
    }
}
