// Part of the INI player engine stand-in: a codec command run on the ThreadedMediaCodecAdapter thread.
package unnamed;

public class ReleaseTimeRunnable implements Runnable {
    public final ThreadedMediaCodecAdapter adapter;
    public final ThreadedMediaCodecAdapter.ReleaseOutputCommand command;

    public ReleaseTimeRunnable(ThreadedMediaCodecAdapter adapter, ThreadedMediaCodecAdapter.ReleaseOutputCommand command) {
        this.adapter = adapter;
        this.command = command;
    }

    @Override
    public void run() {
        adapter.codec.releaseOutputBufferAt(command.index, command.timestampUs);
    }
}
