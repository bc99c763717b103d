/*
 * Callable that wraps the source's values in a new result snapshot on each call, reading them at
 * call time.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final ResultSource source;

    public ResultCallable(ResultSource source) {
        this.source = source;
    }


    @Override
    public final Object call() {
        ResultSource source = this.source;

        return new ResultSnapshot(source.values);
    }

}
