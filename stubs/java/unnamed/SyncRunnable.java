// Part of the INI player engine stand-in: a codec command run on the ThreadedMediaCodecAdapter thread.
package unnamed;

public class SyncRunnable implements Runnable {
    public final ThreadedMediaCodecAdapter adapter;

    public SyncRunnable(ThreadedMediaCodecAdapter adapter) {
        this.adapter = adapter;
    }

    /** Runs after every command queued before it: the codec thread is idle. */
    @Override
    public void run() {
        synchronized (adapter.lock) {
            adapter.conditionFlag.value = true;
            adapter.lock.notifyAll();
        }
    }
}
