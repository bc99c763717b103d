/*
 * Measures renderer-stage latency while the timing flag is on. onStarted stamps the start time
 * from the app clock, and onCompleted or onFailed record the current time minus that start. Other
 * stages, and every onQueued call, leave the timing untouched.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdco;

public final class RendererTimingListener implements StageListener {
    public final RendererTiming owner;

    public RendererTimingListener(RendererTiming owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailed(zzdco stage, String name, Throwable throwable) {
        // A start time of 0 is skipped; otherwise a start of 1000 and a clock of 1250 records 250.
        if (ServiceLocator.instance.flags.get(AdFlags.RENDERER_TIMING_ENABLED).booleanValue() && zzdco.RENDERER == stage && this.owner.getStartTime() != 0) {
            this.owner.recordLatency(AppRegistry.instance.clock.currentTimeMillis() - this.owner.getStartTime());
        }
    }

    @Override
    public final void onStarted(zzdco stage, String name) {
        if (ServiceLocator.instance.flags.get(AdFlags.RENDERER_TIMING_ENABLED).booleanValue() && zzdco.RENDERER == stage) {
            RendererTiming timing = this.owner;
            long now = AppRegistry.instance.clock.currentTimeMillis();
            // The start time is written while holding the timing object's monitor and then its
            // lock.
            synchronized (timing) {
                synchronized (timing.lock) {
                    timing.startTime = now;
                }
            }
        }
    }

    @Override
    public final void onCompleted(zzdco stage, String name) {
        if (ServiceLocator.instance.flags.get(AdFlags.RENDERER_TIMING_ENABLED).booleanValue() && zzdco.RENDERER == stage && this.owner.getStartTime() != 0) {
            this.owner.recordLatency(AppRegistry.instance.clock.currentTimeMillis() - this.owner.getStartTime());
        }
    }

    @Override
    public final void onQueued(zzdco stage, String name) {
    }
}
