/*
 * Contract for a buffered sink backed by an Okio Buffer. It writes whole sources, byte strings,
 * arrays, array ranges, UTF-8 text and numbers, and most writers return the sink so calls can be
 * chained.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

public interface ByteSink extends RawSink {
    long writeAllFrom(Source source) throws IOException;

    ByteSink writeByteString(ByteString byteString);

    ByteSink writeByteArray(byte[] source);

    ByteSink writeRange(byte[] source, int offset, int byteCount);

    ByteSink flush();

    ByteSink writeShort(int s);

    ByteSink emit();

    ByteSink writeUtf8(String str);

    ByteSink writeLongLe(long v);

    ByteSink writeLong(long v);

    ByteSink writeByte(int b);

    ByteSink writeInt(int i);

    Buffer getBuffer();
}
