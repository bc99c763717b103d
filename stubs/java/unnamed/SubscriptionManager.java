// Stand-in for the Play Services ads task subscription (zzdha) and its delivery chain, plain.
package unnamed;

import java.util.List;

public class SubscriptionManager<O> {
    public final Dispatcher dispatcher = new Dispatcher();

    public SubscriptionManager(TaskScheduler scheduler, Object taskGroup, Object state, List<?> stages, ListenableFuture<O> future) {
    }

    public static class Dispatcher {
        public Delegate delegate;
    }

    public interface Delegate {
        void deliver(Object result);
    }
}
