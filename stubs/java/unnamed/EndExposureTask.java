// Stand-in for the Play Services ads end-exposure report, plain.
package unnamed;

public class EndExposureTask implements Runnable {
    public final String adUnitId;

    public EndExposureTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
    }
}
