/*
 * Adapts a CompletionTarget to a ListenerGroup result callback: each result passed to complete is
 * cast to CompletionTarget and finished.
 */
package unnamed;

public final class CompletionCallback implements ListenerGroup.ResultCallback {
    public final CompletionTarget.Callback callback;

    @Override
    public final void complete(Object obj) {
        ((CompletionTarget)obj).finish();
    }

    public CompletionCallback(CompletionTarget.Callback callback) {
        this.callback = callback;
    }
}
