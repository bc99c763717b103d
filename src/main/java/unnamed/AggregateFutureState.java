/*
 * Tracks a count of remaining inputs and a set of seen exceptions that is stored at most once, for
 * futures that combine several inputs. All updates to the two fields go through the shared static
 * atomicHelper, chosen once at class load. The preferred helper uses field updaters for lock-free
 * changes. If building those updaters throws, a helper that locks on the state object is used
 * instead and the failure is logged as severe. Subclasses pass the starting count to the
 * constructor and decrement it as inputs finish.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdfs;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AggregateFutureState<OutputT> extends zzdfs.j<OutputT> {
    public static final AtomicHelper atomicHelper;
    public static final Logger logger = Logger.getLogger(AggregateFutureState.class.getName());
    // seen exceptions; looked up by name in the field updater
    public volatile Set<Throwable> l = null;
    // remaining count; looked up by name in the field updater
    public volatile int m;

    static {
        // The helper is picked inside a try block because the updater factories throw when the
        // named field is missing, not volatile, or of the wrong type.
        AtomicHelper helper = null;
        Throwable th = null;
        try {
            helper = new AtomicUpdaterHelper(AtomicReferenceFieldUpdater.newUpdater(AggregateFutureState.class, Set.class, "l"), AtomicIntegerFieldUpdater.newUpdater(AggregateFutureState.class, "m"));
        } catch (Throwable th2) {
            // The fallback keeps the same contract by locking on each state instance instead of
            // using atomic instructions.
            helper = new SynchronizedAtomicHelper(null);
            th = th2;
        }
        atomicHelper = helper;
        if (th != null) {
            logger.logp(Level.SEVERE, "com.google.common.util.concurrent.AggregateFutureState", "<clinit>", "SafeAtomicHelper is broken!", th);
        }
    }

    /**
     * The argument is the starting count, for example 3 when three inputs are awaited.
     */
    public AggregateFutureState(int i) {
        this.m = i;
    }

    /**
     * Lock-free helper built on reflective field updaters bound to the fields l and m.
     */
    public static final class AtomicUpdaterHelper extends AtomicHelper {
        public final AtomicReferenceFieldUpdater<AggregateFutureState, Set<Throwable>> seenExceptionsUpdater;
        public final AtomicIntegerFieldUpdater<AggregateFutureState> remainingUpdater;

        public AtomicUpdaterHelper(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicIntegerFieldUpdater atomicIntegerFieldUpdater) {
            super(null);
            this.seenExceptionsUpdater = atomicReferenceFieldUpdater;
            this.remainingUpdater = atomicIntegerFieldUpdater;
        }

        @Override // unnamed.AggregateFutureState.AtomicHelper
        public final void compareAndSetSeenExceptions(AggregateFutureState state, Set<Throwable> set, Set<Throwable> set2) {
            // The expected-value argument is not consulted; l changes only while it is still null,
            // so the first set stored wins and later calls have no effect.
            this.seenExceptionsUpdater.compareAndSet(state, null, set2);
        }

        @Override // unnamed.AggregateFutureState.AtomicHelper
        public final int decrementRemaining(AggregateFutureState state) {
            // Returns the count after the decrement, so with m at 3 the calls return 2, 1 and 0 in
            // turn.
            return this.remainingUpdater.decrementAndGet(state);
        }
    }

    public static final class SynchronizedAtomicHelper extends AtomicHelper {
        public SynchronizedAtomicHelper(AccessMarker marker) {
            super(null);
        }

        @Override // unnamed.AggregateFutureState.AtomicHelper
        public final void compareAndSetSeenExceptions(AggregateFutureState state, Set<Throwable> set, Set<Throwable> set2) {
            // Locking on the state object gives the same store-once result as the updater's
            // compare-and-set.
            synchronized (state) {
                if (state.l == null) {
                    state.l = set2;
                }
            }
        }

        @Override // unnamed.AggregateFutureState.AtomicHelper
        public final int decrementRemaining(AggregateFutureState state) {
            int i;
            // The read and the write of m happen under one lock, so two threads cannot both see
            // the same old value.
            synchronized (state) {
                i = state.m - 1;
                state.m = i;
            }
            return i;
        }
    }

    /**
     * Shared contract for the two helpers, so callers never need to know which strategy was
     * chosen.
     */
    public static abstract class AtomicHelper {
        public AtomicHelper(AccessMarker marker) {
        }

        public abstract void compareAndSetSeenExceptions(AggregateFutureState state, Set<Throwable> set, Set<Throwable> set2);

        public abstract int decrementRemaining(AggregateFutureState state);
    }
}
