/*
 * On success, casts the result to Settings2, wraps it in a SettingsResult and delivers it to the
 * target's delegate; failures do nothing.
 */
package unnamed;

public final class ResultForwarder implements FutureListener {
  public final ForwardTarget target;


  public ResultForwarder(ForwardTarget target) {
    this.target = target;
  }

  @Override
  public final void onFailure(Throwable throwable) {
    }

  @Override
  public final void onSuccess(Object result) {
    this.target.delegate.deliver(new SettingsResult((Settings2) result));
  }
}
