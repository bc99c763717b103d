// Stand-in for the Play Services ads listening executor, plain.
package unnamed;

import java.util.concurrent.Executor;

public interface ListeningExecutor extends Executor {
}
