/*
 * When run, passes the stored key to the owner's handler, deferring that call to whatever thread
 * runs the task.
 */
package unnamed;

public final class StringTaskRunnable implements Runnable {
    public final TaskOwner owner;
    public final String key;

    public StringTaskRunnable(TaskOwner owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        this.owner.handler.handle(this.key);
    }
}
