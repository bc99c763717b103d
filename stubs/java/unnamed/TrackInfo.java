// Stand-in for the INI player engine's elementary stream info of a transport stream (ExoPlayer TsPayloadReader.EsInfo renamed).
package unnamed;

public class TrackInfo {
    public final int streamType;
    public final String language;

    public TrackInfo(int streamType, String language) {
        this.streamType = streamType;
        this.language = language;
    }
}
