// Part of the INI player engine stand-in: a codec command run on the ThreadedMediaCodecAdapter thread.
package unnamed;

public class AllocateRunnable implements Runnable {
    public final ThreadedMediaCodecAdapter adapter;
    public final ThreadedMediaCodecAdapter.InputBufferCommand command;

    public AllocateRunnable(ThreadedMediaCodecAdapter adapter, ThreadedMediaCodecAdapter.InputBufferCommand command) {
        this.adapter = adapter;
        this.command = command;
    }

    @Override
    public void run() {
        int index = adapter.codec.dequeueInputBufferIndex();
        command.index = index;
        command.buffer = index >= 0 ? adapter.codec.getInputBuffer(index) : null;
    }
}
