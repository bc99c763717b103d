package unnamed;

public interface Codec<I, O, E extends Exception> {
    /**
     * Dequeues the next input buffer.
     *
     * @return The next input buffer.
     */
    I dequeueInputBuffer();

    /**
     * Queues an input buffer.
     *
     * @param inputBuffer The input buffer to queue.
     */
    void queueInputBuffer(I inputBuffer);

    /**
     * Signals that the input stream has ended.
     */
    void queueEndOfStream();

    /**
     * Dequeues the next output buffer.
     *
     * @return The next output buffer.
     */
    O dequeueOutputBuffer();

    /**
     * Flushes the codec.
     */
    void flush();

}
