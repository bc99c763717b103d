// Stand-in for the INI player engine's load event info of a loader callback.
package unnamed;

public class LoadRequest {
    public final MediaRequest dataSpec;

    public LoadRequest(MediaRequest dataSpec) {
        this.dataSpec = dataSpec;
    }
}
