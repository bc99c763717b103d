// Part of the INI player engine stand-in: a codec command run on the ThreadedMediaCodecAdapter thread.
package unnamed;

public class CodecCommandRunnable implements Runnable {
    public final ThreadedMediaCodecAdapter adapter;
    public final ThreadedMediaCodecAdapter.Command command;
    public final Runnable body;

    public CodecCommandRunnable(ThreadedMediaCodecAdapter adapter, ThreadedMediaCodecAdapter.Command command, Runnable body) {
        this.adapter = adapter;
        this.command = command;
        this.body = body;
    }

    /** Runs the command; a failure is kept for the caller's next call. Waiting callers are woken. */
    @Override
    public void run() {
        Exception error = null;
        try {
            body.run();
        } catch (Exception e) {
            error = e;
        }
        synchronized (adapter.lock) {
            command.exception = error;
            command.state = ThreadedMediaCodecAdapter.Command.STATE_FINISHED;
            adapter.lock.notifyAll();
        }
    }
}
