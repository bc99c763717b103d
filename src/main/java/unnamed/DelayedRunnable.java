/*
 * When run, unpacks the target, provider and registration from its argument bundle and posts a
 * DelayedTask built from them on the shared main handler, so the task runs later on that handler's
 * thread.
 */
package unnamed;

public final class DelayedRunnable implements Action {

    public final DelayedTaskArgs args;

    public DelayedRunnable(DelayedTaskArgs args) {
        this.args = args;
    }

    @Override
    public final void run() {
        DelayedTaskArgs source = this.args;
        TaskTarget task = source.target;
        TaskProvider provider = source.provider;
        TaskRegistration registered = source.registration;
        // 10초 뒤에 실행되도록 예약
        MainHandler.handler.postDelayed(new DelayedTask(task, provider, registered), 10000);
    }
}
