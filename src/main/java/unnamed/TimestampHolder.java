/*
 * Mutable holder for a single long timestamp, which stays 0 until assigned.
 */
package unnamed;

public class TimestampHolder {
    public long timestamp;
}
