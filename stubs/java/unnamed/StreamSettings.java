// Stand-in for the INI player engine's FLAC stream info (ExoPlayer FlacStreamMetadata renamed).
package unnamed;

public class StreamSettings {
    public int channels;
    public int bitsPerSampleKey;
    public int maxBlockSize;
    public int sampleRateKey;
    public int sampleRate;
}
