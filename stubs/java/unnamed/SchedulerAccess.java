// Stand-in for a Play Services ads scheduler handle, plain.
package unnamed;

public class SchedulerAccess {
}
