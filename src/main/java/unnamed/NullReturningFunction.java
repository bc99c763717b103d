package unnamed;

import java.util.List;
import java.util.concurrent.Future;

public final class NullReturningFunction implements Transform {
    public static final Transform INSTANCE = new NullReturningFunction();

    @Override
    public final Object apply(Object input) {
        String packageName = (String) input;
        List<Future<Void>> futures = TaskRegistry.pendingFutures;
        return null;
    }
}
