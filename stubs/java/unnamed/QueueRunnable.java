// Part of the INI player engine stand-in: a codec command run on the ThreadedMediaCodecAdapter thread.
package unnamed;

public class QueueRunnable implements Runnable {
    public final ThreadedMediaCodecAdapter adapter;
    public final ThreadedMediaCodecAdapter.QueueInputCommand command;

    public QueueRunnable(ThreadedMediaCodecAdapter adapter, ThreadedMediaCodecAdapter.QueueInputCommand command) {
        this.adapter = adapter;
        this.command = command;
    }

    /** An encrypted command carries CryptoInfo, a clear one its size. */
    @Override
    public void run() {
        if (command.encrypted) {
            adapter.codec.queueInputBuffer(command.index, command.offset, command.cryptoInfo, command.presentationTimeUs, command.flags);
        } else {
            adapter.codec.queueSecureInputBuffer(command.index, command.offset, command.size, command.presentationTimeUs, command.flags);
        }
    }
}
