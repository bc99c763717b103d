// Stand-in for the Play Services ads task scheduler, plain.
package unnamed;

public class TaskScheduler {
    public static final Object DEFAULT_STATE = new Object();
}
