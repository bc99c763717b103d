// Stand-in for the Play Services ads presenter base, plain.
package unnamed;

public class BaseAdPresenter extends AdPresenter {
    public BaseAdPresenter(PresenterDependencies dependencies) {
    }

    public void onStop() {
    }
}
