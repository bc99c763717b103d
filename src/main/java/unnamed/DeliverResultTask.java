package unnamed;

/**
 * Runnable that holds one result. When run, it passes that result to the owner dispatcher's
 * delegate on whichever thread calls run.
 */
public final class DeliverResultTask implements Runnable {
    public final SubscriptionManager owner;
    public final ResultData result;

    public DeliverResultTask(SubscriptionManager subscriptionManager, ResultData resultData) {
        this.owner = subscriptionManager;
        this.result = resultData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.dispatcher.delegate.deliver(this.result);
    }
}
