// Stand-in for the Play Services ads begin-exposure report, plain.
package unnamed;

public class BeginExposureTask implements Runnable {
    public final String adUnitId;

    public BeginExposureTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
    }
}
