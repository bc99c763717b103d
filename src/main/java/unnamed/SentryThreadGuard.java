/*
 * Tracks nesting per thread with a ThreadLocal counter: markManaged increments it, and
 * unmarkManaged decrements it and drops the thread's entry at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Counts per thread how often Sentry has started managing the current thread.
 */
public final class SentryThreadGuard {

  public static final Logger logger = LoggerFactory.getLogger(SentryThreadGuard.class);

  public static final ThreadLocal<AtomicInteger> depth =
      new ThreadLocal<AtomicInteger>() {
        @Override
        public AtomicInteger initialValue() {
          return new AtomicInteger();
        }
      };

  public static boolean isManaged() {
    return depth.get().get() > 0;
  }

  public static void markManaged() {
    try {
      if (isManaged()) {
        logger.warn("Thread already managed by Sentry");
      }
    } finally {
      // Incremented even when the warning fires, so nested marks need matching unmarks.
      depth.get().incrementAndGet();
    }
  }

  public static void unmarkManaged() {
    try {
      if (!isManaged()) {
        // An unmatched unmark first raises the count to 1, so the decrement below lands on 0
        // instead of going negative.
        markManaged();
        logger.warn("Thread not yet managed by Sentry");
      }
    } finally {
      AtomicInteger d = depth.get();
      if (d.decrementAndGet() == 0) {
        depth.remove();
      }
    }
  }
}
