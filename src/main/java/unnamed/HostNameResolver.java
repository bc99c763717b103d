/*
 * Callable that refreshes a CachedHost: it resolves the canonical host name through the address
 * loader and sets expiresAt to now plus ttl. It clears the running flag even when resolution
 * throws.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;

public class HostNameResolver implements Callable {
  public final CachedHost task;

  public HostNameResolver(CachedHost task) {
    super();
    this.task = task;
  }

  @Override
  public Object call() throws Exception {
    try {
      task.hostName = task.addressLoader.call().getCanonicalHostName();
      Objects.requireNonNull(task.clock);
      task.expiresAt = System.currentTimeMillis() + task.ttl;
    } finally {
      // set running to false
      task.running.set(false);
    }
    return null;
  }
}
