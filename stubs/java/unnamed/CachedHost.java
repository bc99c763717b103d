// Stands in for io.sentry.event.EventBuilder.HostnameCache (Sentry 1.7.30), which is package-private in the
// served jar: the cached host name that HostNameResolver refreshes.
package unnamed;

import io.sentry.time.Clock;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CachedHost {
    public volatile String hostName;
    public volatile long expiresAt;
    public long ttl;
    public Clock clock;
    public Callable<InetAddress> addressLoader;
    public final AtomicBoolean running = new AtomicBoolean();
}
