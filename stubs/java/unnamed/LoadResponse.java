// Stand-in for the INI player engine's media load data of a loader callback.
package unnamed;

public class LoadResponse {
    public final int dataType;

    public LoadResponse(int dataType) {
        this.dataType = dataType;
    }
}
