// Stand-in for the INI player engine's priority task manager.
package media.net.io.base.android.shared.engine;

public class PriorityTaskManager {
}
