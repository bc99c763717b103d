/*
 * Copies length bytes, starting at offset, into a new array; the iterator passed to the
 * constructor is not kept.
 */
package unnamed;

public final class ByteCopier implements RangeCopier {

    public ByteCopier(ByteIterator iterator) {
    }

    @Override
    public final byte[] copyRange(byte[] source, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return copy;
    }
}
