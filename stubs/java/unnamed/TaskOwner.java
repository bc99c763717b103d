// Stands in for the renamed owner whose handler StringTaskRunnable calls with its key (origin unknown), plain.
package unnamed;

public class TaskOwner {
    public Handler handler;

    public interface Handler {
        void handle(String key);
    }
}
