package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureCallbackRunner<V> implements Runnable {
    public final Callback2<? super V> callback;
    public final Future<V> future;

    public FutureCallbackRunner(Future<V> future, Callback2<? super V> callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object obj;
        try {
            obj = FutureUtils.getResult(this.future);
        } catch (ExecutionException e) {
            Callback2<? super V> callback = this.callback;
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            this.callback.onFailure(e);
            return;
        }
        this.callback.onSuccess((V) obj);
    }

    @Override
    public final String toString() {
        DescriptionBuilder descriptionBuilder =
                new DescriptionBuilder(FutureCallbackRunner.class.getSimpleName(), null);
        Callback2<? super V> callback = this.callback;
        ValueNode valueNode = new ValueNode(null);
        descriptionBuilder.tail.next = valueNode;
        descriptionBuilder.tail = valueNode;
        valueNode.value = callback;
        return descriptionBuilder.toString();
    }
}
