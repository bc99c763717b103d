// Stands in for isoparser's Box as renamed in the AbstractBox copy (ParsedBox), plain.
package unnamed;

import com.googlecode.mp4parser.DataSource;

import java.nio.ByteBuffer;

public interface Box {
    void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser);

    String getType();

    void writeTo(ByteSink sink);
}
