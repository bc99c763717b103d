// Stand-in for the Play Services ads JS engine/task pool, plain: runs nothing.
package unnamed;

import java.util.concurrent.Callable;

public class TaskRunner {
    public EngineTask acquire() {
        return new EngineTask();
    }

    public <T> PendingResult<T> submit(Callable<T> task) {
        return new SettableResult<>();
    }
}
