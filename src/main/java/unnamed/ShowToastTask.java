package unnamed;

/**
 * Shows one message through a presenter, posted to the UI thread.
 */
public class ShowToastTask implements Runnable {
    private final ToastPresenter presenter;
    private final String message;

    public ShowToastTask(ToastPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void run() {
        presenter.showToast(message);
    }
}
