/*
 * Runnable that asks the owner's ad controller to refresh with the current ad's view, assets and
 * options, plus the flag captured at construction; the ad is read when run executes.
 */
package unnamed;

public final class PendingRefresh implements Runnable {
    public final NativeAdPresenter owner;
    public final boolean flag;

    public PendingRefresh(NativeAdPresenter nativeAdPresenter, boolean flag) {
        this.owner = nativeAdPresenter;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.owner.adController.refresh(this.owner.currentAd.getView(), this.owner.currentAd.getAssets(), this.owner.currentAd.getOptions(), this.flag);
    }
}
