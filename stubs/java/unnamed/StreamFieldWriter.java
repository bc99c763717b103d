// Stand-in for protobuf's CodedOutputStreamWriter (Play Services ads' shaded copy); records what it is given.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StreamFieldWriter implements FieldWriter {
    public final List<Object> written = new ArrayList<>();

    @Override
    public void writeUnknown(int tag, Object value) {
        written.add(tag);
        written.add(value);
    }

    public void writeMessageSetItem(int fieldNumber, Object value) {
        written.add(fieldNumber);
        written.add(value);
    }
}
