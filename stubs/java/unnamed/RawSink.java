// Stands in for okio.Sink as the renamed BufferedSink (ByteSink) extends it; okio's void flush() clashes with
// ByteSink's chained flush(), so the served interface can't be the supertype. No member of it is called.
package unnamed;

public interface RawSink {
}
