/*
 * Gives each thread its own Sentry Context, created lazily on that thread's first getContext call.
 */
package unnamed;

import io.sentry.context.Context;

public class SentryContextHolder implements ContextHolder {

  public final ThreadLocal<Context> contexts = new ThreadLocal<Context>() {
    @Override
    public Context initialValue() {
      return new Context();
    }
  };

  @Override
  public Context getContext() {
    return contexts.get();
  }

}
