/*
 * The parse method records where the box content starts, moves the source past it, and then
 * immediately calls parseDetails. parseDetails maps the content through loadContent, hands it to
 * the subclass's parseContent, and drops the buffer afterwards. The constructor sets parsed to
 * true and parse resets it to false, so loadContent maps content only after parse has run.
 * loadContent and parseDetails are synchronized on the box, and writeTo writes nothing.
 */
package unnamed;

import com.googlecode.mp4parser.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base box that remembers where its content lies in the data source and maps and parses
 * that content on demand.
 */
public abstract class ParsedBox implements Box {

    public static BoxLogger LOG;
    public String type;
    public ByteBuffer contentBuffer;
    public boolean parsed;
    public boolean parsing;
    public long dataOffset;
    public DataSource dataSource;
    public long dataSize = -1;

    public ParsedBox(String type) {
        this.type = type;
        this.parsed = true;
        this.parsing = true;
    }

    @Override
    public final void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) {
        // The offset is read before skipping, so it points at the first content byte; at position
        // 100 with contentSize 40, the source ends up at 140.
        this.dataOffset = dataSource.position();
        header.remaining();
        this.dataSize = contentSize;
        this.dataSource = dataSource;
        // Skip over the content; it is mapped later when needed
        dataSource.position(dataSource.position() + contentSize);
        this.parsed = false;
        this.parsing = false;
        parseDetails();
    }

    public final synchronized void loadContent() {
        // Maps at most once per parse; once parsed is true, later calls leave contentBuffer as it
        // is, even after parseDetails has cleared it.
        if (!parsed) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                LOG.debug("mem mapping ".concat(String.valueOf(type)));
                contentBuffer = dataSource.map(dataOffset, dataSize);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            parsed = true;
        }
    }

    @Override
    public final String getType() {
        return type;
    }

    public final synchronized void parseDetails() {
        loadContent();
        LOG.debug("parsing details of ".concat(String.valueOf(type)));
        if (contentBuffer != null) {
            ByteBuffer content = contentBuffer;
            parsing = true;
            // Rewinding lets parseContent read from the first content byte.
            contentBuffer.rewind();
            parseContent(content);
            if (content.remaining() > 0) {
                content.slice();
            }
            contentBuffer = null;
        }
    }

    @Override
    public final void writeTo(ByteSink writableByteChannel) {
    }

    public abstract void parseContent(ByteBuffer byteBuffer);

    static {
        LOG = BoxLogger.getLogger(ParsedBox.class);
    }
}
