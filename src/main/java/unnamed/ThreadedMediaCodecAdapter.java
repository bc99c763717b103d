/*
 * Wraps a MediaCodecAdapter and, depending on the constructor flags, moves input dequeuing, input
 * queueing, output dequeuing and output releasing onto a HandlerThread, while the other methods
 * call the codec directly. Each threaded operation owns one Command object, guarded by lock. The
 * command steps from STATE_INITIAL to STATE_AWAITING when a runnable is posted, and its result is
 * read back once it reaches STATE_FINISHED; an Exception left on a command is rethrown on the
 * caller's next use of it. Dequeued buffers are cached in inputBuffers and outputBuffers for the
 * getters, and flush and shutdown first drain the handler queue through waitForCodecIdle.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * An implementation of {@link MediaCodecAdapter} that allows running some or all of the methods of
 * the wrapped codec in another thread.
 */
public class ThreadedMediaCodecAdapter implements MediaCodecAdapter {
    private static final String TAG = "ThreadedMediaCodecAdapter";

    public static class ConditionFlag {
        public boolean value;
    }

    /**
     * One per instance, guarded by its lock. waitForCodecIdle resets it to false and waits until
     * it becomes true.
     */
    public final ConditionFlag conditionFlag = new ConditionFlag();

    public final MediaCodecAdapter codec;
    public final HandlerThread thread;
    public final Handler handler;

    /**
     * Fixed at construction from the flags; each one picks whether its group of methods posts to
     * the codec thread or calls codec directly.
     */
    public final boolean inputAsync;
    public final boolean queueAsync;
    public final boolean outputAsync;
    public final boolean releaseAsync;

    /**
     * Guards the Command objects, and every lock.wait in this class uses it as the monitor.
     */
    public final Object lock = new Object();
    public final InputBufferCommand inputCommand;
    public final QueueInputCommand queueCommand;
    public final OutputBufferCommand outputCommand;
    public final ReleaseOutputCommand releaseCommand;

    /**
     * Caches of buffers keyed by codec index, filled when an async dequeue finishes, so
     * getInputBuffer and getOutputBuffer can answer without touching the codec; they start at
     * length 2 and grow through growBufferArray.
     */
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;

    /**
     * One reusable request and result slot per operation; exception, when set, is raised and
     * cleared by throwPendingException on the next call that uses the command.
     */
    public static class Command {
        public static final int STATE_INITIAL = 0;
        public static final int STATE_AWAITING = 1;
        public static final int STATE_FINISHED = 3;

        public int state = 0;
        public Exception exception;
    }

    public static class InputBufferCommand extends Command {
        public int index;
        public ByteBuffer buffer;
    }

    public static class QueueInputCommand extends Command {
        public int index;
        public int offset;
        public int size;
        public long presentationTimeUs;
        public int flags;
        public CryptoInfo cryptoInfo;
        public boolean encrypted;
    }

    public static class OutputBufferCommand extends Command {
        public int index;
        public ByteBuffer buffer;
        public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    }

    public static class ReleaseOutputCommand extends Command {
        public int index;
        public boolean render;
        public long timestampUs;
    }

    public interface OnFrameRenderedListener {

        void onFrameRendered();
    }

    /**
     * Creates a new {@link ThreadedMediaCodecAdapter} instance.
     *
     * @param codec The actual codec to wrap.
     * @param name  The name to use in logs.
     * @param flags A bitfield: 1 runs input buffer dequeuing on the codec thread, 2 input buffer
     *              queueing, 4 output buffer dequeuing and 8 output buffer releasing.
     */
    public ThreadedMediaCodecAdapter(MediaCodecAdapter codec, String name, int flags) {
        this.codec = codec;

        // Example: flags 5 is 1 | 4, so input and output dequeuing are threaded while queueing and
        // releasing call the codec directly.
        inputAsync = (flags & 1) != 0;
        queueAsync = (flags & 2) != 0;
        outputAsync = (flags & 4) != 0;
        releaseAsync = (flags & 8) != 0;

        inputCommand = new InputBufferCommand();
        queueCommand = new QueueInputCommand();
        outputCommand = new OutputBufferCommand();
        releaseCommand = new ReleaseOutputCommand();

        inputBuffers = new ByteBuffer[2];
        outputBuffers = new ByteBuffer[2];

        // The hex hash code tells apart several adapters that share one name in the log.
        Log.d(TAG,
                name + '@' +
                        Integer.toHexString(hashCode()) +
                        " dib=" + inputAsync +
                        " qib=" + queueAsync +
                        " dob=" + outputAsync +
                        " rob=" + releaseAsync);

        // The thread is started before its Looper is read, because getLooper on a HandlerThread
        // that is not alive returns null.
        thread = new HandlerThread("ThreadedCodec");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void setParameters(Bundle bundle) {
        codec.setParameters(bundle);
    }

    @Override
    public void setOnFrameRenderedListener(MediaCodecAdapter.OnFrameRenderedListener listener, Handler handler) {
        codec.setOnFrameRenderedListener(listener, handler);
    }

    @Override
    public void shutdown() {
        // Draining the posted commands first keeps any of them from running after codec.shutdown.
        waitForCodecIdle();
        codec.shutdown();
        Arrays.fill(outputBuffers, null);
        Arrays.fill(inputBuffers, null);

        // Pending callbacks are dropped, then the thread is stopped; quitSafely, available from
        // API 18, lets messages already due finish, while quit discards them, so nothing posted
        // after this runs.
        handler.removeCallbacksAndMessages(null);
        if (AndroidVersion.SDK_INT >= 18) {
            thread.quitSafely();
        } else {
            thread.quit();
        }
    }

    @Override
    public int dequeueInputBufferIndex() {
        if (!inputAsync) {
            return codec.dequeueInputBufferIndex();
        }

        // The first call posts a request and returns INFO_TRY_AGAIN_LATER, and calls while it is
        // AWAITING also return INFO_TRY_AGAIN_LATER; the first call after it is FINISHED caches
        // the buffer, resets the command and returns its index, so callers must poll.
        synchronized (lock) {
            throwPendingException(inputCommand);
            if (inputCommand.state == Command.STATE_INITIAL) {
                inputCommand.state = Command.STATE_AWAITING;
                AllocateRunnable runnable = new AllocateRunnable(this, inputCommand);
                handler.post(new CodecCommandRunnable(this, inputCommand, runnable));
            } else if (inputCommand.state == Command.STATE_FINISHED) {
                // A negative index is a MediaCodec status code rather than a buffer slot, so
                // nothing is cached and the code is returned as is.
                if (inputCommand.index >= 0) {
                    if (inputBuffers.length <= inputCommand.index) {
                        // Example: index 5 with a length-2 array grows it to 8 before the buffer
                        // is stored.
                        inputBuffers = growBufferArray(inputBuffers, inputCommand.index + 1);
                    }
                    inputBuffers[inputCommand.index] = inputCommand.buffer;
                }

                inputCommand.state = Command.STATE_INITIAL;
                return inputCommand.index;
            }
        }

        return MediaCodec.INFO_TRY_AGAIN_LATER;
    }

    @Override
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        if (!outputAsync) {
            return codec.dequeueOutputBufferIndex(bufferInfo);
        }

        synchronized (lock) {
            throwPendingException(outputCommand);
            if (outputCommand.state == Command.STATE_INITIAL) {
                outputCommand.state = Command.STATE_AWAITING;
                // The caller's BufferInfo replaces the command's own, so the object passed on the
                // posting call is the one attached to the request, not any passed on later polls.
                outputCommand.bufferInfo = bufferInfo;
                DequeueRunnable runnable = new DequeueRunnable(this, outputCommand);
                handler.post(new CodecCommandRunnable(this, outputCommand, runnable));
            } else if (outputCommand.state == Command.STATE_FINISHED) {
                // Unlike the input path, state is reset before caching; both steps happen under
                // lock, so the order is not visible to other threads.
                outputCommand.state = Command.STATE_INITIAL;
                if (outputCommand.index >= 0) {
                    if (outputBuffers.length <= outputCommand.index) {
                        outputBuffers = growBufferArray(outputBuffers, outputCommand.index + 1);
                    }
                    outputBuffers[outputCommand.index] = outputCommand.buffer;
                }

                return outputCommand.index;
            }
        }

        return MediaCodec.INFO_TRY_AGAIN_LATER;
    }

    @Override
    public MediaFormat getOutputFormat() {
        return codec.getOutputFormat();
    }

    @Override
    public void queueInputBuffer(int index, int offset, CryptoInfo info, long presentationTimeUs, int flags) {
        if (!queueAsync) {
            codec.queueInputBuffer(index, offset, info, presentationTimeUs, flags);
            return;
        }

        // Plain queueInputBuffer is recorded with encrypted true and size 0, while
        // queueSecureInputBuffer below uses encrypted false and no CryptoInfo.
        queueInputBufferInternal(true, index, offset, 0, info, presentationTimeUs, flags);
    }

    @Override
    public void flush() {
        waitForCodecIdle();
        codec.flush();
        // Only the input and output dequeue commands go back to STATE_INITIAL, so a result that
        // finished before the flush is not returned afterwards; the caches are then cleared so
        // stale buffers are not handed out.
        synchronized (lock) {
            inputCommand.state = Command.STATE_INITIAL;
            outputCommand.state = Command.STATE_INITIAL;
        }
        Arrays.fill(inputBuffers, null);
        Arrays.fill(outputBuffers, null);
    }

    @Override
    public void setOutputSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        if (inputAsync) {
            synchronized (lock) {
                // Returns null for an index not dequeued since the last flush, and throws
                // ArrayIndexOutOfBoundsException for an index past the cache length.
                return inputBuffers[index];
            }
        } else {
            return codec.getInputBuffer(index);
        }
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        if (!releaseAsync) {
            codec.releaseOutputBuffer(index, render);
            return;
        }

        try {
            synchronized (lock) {
                // While a release is still AWAITING, this call waits for it to finish.
                while (true) {
                    throwPendingException(releaseCommand);
                    if ((releaseCommand.state == Command.STATE_FINISHED) ||
                            (releaseCommand.state == Command.STATE_INITIAL)) {
                        break;
                    }
                    // wait releases lock while blocked so the codec thread can update the command;
                    // the loop rechecks the state and any pending exception after every wake-up,
                    // including spurious ones.
                    lock.wait();
                }
                releaseCommand.state = Command.STATE_AWAITING;
                releaseCommand.index = index;
                releaseCommand.render = render;
                ReleaseRunnable runnable = new ReleaseRunnable(this, releaseCommand);
                handler.post(new CodecCommandRunnable(this, releaseCommand, runnable));
            }
        } catch (InterruptedException e) {
            // The interrupt status is restored before failing with IllegalStateException, since
            // the release was never posted.
            Logger3.d(TAG, "codec thread interrupted", e);
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void queueSecureInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        if (!queueAsync) {
            codec.queueSecureInputBuffer(index, offset, size, presentationTimeUs, flags);
            return;
        }

        queueInputBufferInternal(false, index, offset, size, null, presentationTimeUs, flags);
    }

    public final void queueInputBufferInternal(boolean encrypted, int index, int offset, int size, CryptoInfo info, long presentationTimeUs, int flags) {
        try {
            synchronized (lock) {
                while (true) {
                    // A failure from the previous queue request is raised here, before a new
                    // request can overwrite the command.
                    throwPendingException(queueCommand);
                    if ((queueCommand.state == Command.STATE_FINISHED) ||
                            (queueCommand.state == Command.STATE_INITIAL)) {
                        break;
                    }
                    lock.wait();
                }

                queueCommand.state = Command.STATE_AWAITING;
                queueCommand.index = index;
                queueCommand.offset = offset;
                queueCommand.size = size;
                // The CryptoInfo is deep-copied because the codec thread reads it after this
                // method returns, and the caller may reuse or change its arrays in the meantime.
                queueCommand.cryptoInfo = copyCryptoInfo(info);
                queueCommand.presentationTimeUs = presentationTimeUs;
                queueCommand.flags = flags;
                queueCommand.encrypted = encrypted;

                QueueRunnable runnable = new QueueRunnable(this, queueCommand);
                handler.post(new CodecCommandRunnable(this, queueCommand, runnable));
            }
        } catch (InterruptedException e) {
            Logger3.d(TAG, "codec thread interrupted", e);
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        if (outputAsync) {
            synchronized (lock) {
                return outputBuffers[index];
            }
        } else {
            return codec.getOutputBuffer(index);
        }
    }

    @Override
    public void releaseOutputBufferAt(int index, long timestampUs) {
        if (!releaseAsync) {
            codec.releaseOutputBufferAt(index, timestampUs);
            return;
        }

        try {
            synchronized (lock) {
                // Like releaseOutputBuffer, this waits for a pending release before posting.
                ReleaseOutputCommand command = releaseCommand;

                while (true) {
                    throwPendingException(command);
                    if ((command.state == Command.STATE_FINISHED) ||
                            (command.state == Command.STATE_INITIAL)) {
                        break;
                    }
                    lock.wait();
                }

                // releaseCommand is shared with releaseOutputBuffer, so only one release of either
                // kind is outstanding at a time.
                command.state = Command.STATE_AWAITING;
                command.index = index;
                command.timestampUs = timestampUs;

                ReleaseTimeRunnable runnable = new ReleaseTimeRunnable(this, command);
                handler.post(new CodecCommandRunnable(this, command, runnable));
            }
        } catch (InterruptedException e) {
            Logger3.d(TAG, "codec thread interrupted", e);
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void detachOutputBuffer(int index) {
        codec.detachOutputBuffer(index);
    }

    public final void waitForCodecIdle() {
        synchronized (lock) {
            // Posts a marker to the codec thread and waits until it has run, so that all
            // previously posted commands have been processed.
            conditionFlag.value = false;
            // Resetting the flag before posting means a true value left over from an earlier wait
            // cannot end this wait early.
            handler.post(new SyncRunnable(this));
            try {
                while (!conditionFlag.value) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                // On interrupt the wait ends early with the interrupt status restored, so flush or
                // shutdown carry on without the queue having been drained.
                Logger3.d(TAG, "codec command interrupted", e);
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void throwPendingException(Command command) {
        if (command.exception != null) {
            Exception e = command.exception;
            // The exception is cleared before it is thrown so each failure is reported once;
            // checked exceptions are wrapped in IllegalStateException.
            command.exception = null;
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new IllegalStateException(e);
            }
        }
    }

    public static ByteBuffer[] growBufferArray(ByteBuffer[] buffers, int size) {
        // Example: length 2 and size 5 tries 1, 2, 4, then 8, giving a length-8 array with the old
        // entries followed by nulls; if buffers is already long enough, it is returned unchanged.
        if (buffers.length < size) {
            // Smallest power of two that fits, or 65536 if none was found.
            int newSize = 65536;
            for (int i = 0; i < 32; i++) {
                int candidate = 1 << i;
                if (candidate >= size) {
                    newSize = candidate;
                    break;
                }
            }
            ByteBuffer[] result = new ByteBuffer[newSize];
            System.arraycopy(buffers, 0, result, 0, buffers.length);
            return result;
        }

        return buffers;
    }

    public static CryptoInfo copyCryptoInfo(CryptoInfo info) {
        // A null CryptoInfo, as passed by queueSecureInputBuffer, stays null.
        if (info == null) {
            return null;
        }

        CryptoInfo result = new CryptoInfo();

        int[] clear = null;
        int[] encrypted = null;
        byte[] key = null;
        byte[] iv = null;

        if (info.numBytesOfClearData != null) {
            clear = Arrays.copyOf(info.numBytesOfClearData, info.numBytesOfClearData.length);
        }

        if (info.numBytesOfEncryptedData != null) {
            encrypted = Arrays.copyOf(info.numBytesOfEncryptedData,
                    info.numBytesOfEncryptedData.length);
        }

        if (info.key != null) {
            key = Arrays.copyOf(info.key, info.key.length);
        }

        if (info.iv != null) {
            iv = Arrays.copyOf(info.iv, info.iv.length);
        }

        // Array fields are copied and null arrays stay null; numSubSamples, mode and the block
        // pattern counts are copied by value.
        result.set(info.numSubSamples, clear, encrypted, key, iv, info.mode,
                info.encryptBlocks, info.skipBlocks);
        return result;
    }
}
