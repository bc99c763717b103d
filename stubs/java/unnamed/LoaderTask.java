// Stand-in for the Play Services ads loader task, plain: loads nothing.
package unnamed;

import java.util.concurrent.Callable;

public class LoaderTask implements Callable<LoadedData> {
    public LoaderTask(LoaderProvider provider) {
    }

    @Override
    public LoadedData call() {
        return null;
    }
}
