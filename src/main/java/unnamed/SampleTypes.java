/*
 * Holds one transfer sample with its byte count, duration and start time, plus a bitrate derived
 * from them.
 */
package unnamed;

import android.os.SystemClock;

public interface SampleTypes {

    class Sample {
        public final long bitrate;
        public final long durationUs;
        public final long startTimeMs;
        public final long bytes;

        public Sample(long bytes, long durationUs, long startTimeMs) {
            this.bytes = bytes;
            this.durationUs = durationUs;
            this.startTimeMs = startTimeMs;
            // Adding one to the duration avoids division by zero; for example, 1000 bytes over 999
            // gives 8,000,000 / 1000 = 8000.
            bitrate = (bytes * 8 * 1000) / (durationUs + 1);
        }

        @Override
        public String toString() {
            // The age is measured with elapsedRealtime, so startTimeMs must come from the same
            // clock.
            long sampleAgeMs = SystemClock.elapsedRealtime() - startTimeMs;
            return StringHelper.newBuilderFrom("Sample(").append(bytes).append("")
                    .append(durationUs / 1000.0).append("")
                    .append(bitrate / 1000).append("")
                    .append(sampleAgeMs / 1000.0f).append("").toString();
        }
    }
}
