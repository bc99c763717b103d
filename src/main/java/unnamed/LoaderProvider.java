/*
 * Async source whose load submits a new loader task, built around this provider, to the task
 * runner and returns the runner's pending result.
 */
package unnamed;

import android.content.Context;

public final class LoaderProvider implements AsyncSource<LoadedData> {
    public final TaskRunner taskRunner;
    public final Context context;

    public LoaderProvider(TaskRunner taskRunner, Context context) {
        this.taskRunner = taskRunner;
        this.context = context;
    }

    @Override
    public final PendingResult<LoadedData> load() {
        return this.taskRunner.submit(new LoaderTask(this));
    }
}
