// Part of the INI player engine stand-in: a codec command run on the ThreadedMediaCodecAdapter thread.
package unnamed;

public class DequeueRunnable implements Runnable {
    public final ThreadedMediaCodecAdapter adapter;
    public final ThreadedMediaCodecAdapter.OutputBufferCommand command;

    public DequeueRunnable(ThreadedMediaCodecAdapter adapter, ThreadedMediaCodecAdapter.OutputBufferCommand command) {
        this.adapter = adapter;
        this.command = command;
    }

    @Override
    public void run() {
        int index = adapter.codec.dequeueOutputBufferIndex(command.bufferInfo);
        command.index = index;
        command.buffer = index >= 0 ? adapter.codec.getOutputBuffer(index) : null;
    }
}
