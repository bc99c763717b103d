// Stand-in for the Play Services ads catching runnable base, plain.
package unnamed;

public abstract class TaskRunnable implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
