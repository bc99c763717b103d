/*
 * Holds at most ten pending jobs under one lock. enqueue evicts the oldest job when the queue is
 * full, stamps the new job with a rising sequence number, raises its priority and then appends it.
 * removeDuplicate removes the first other queued job that shares the new job's key.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class JobQueue {

    public final Object lock = new Object();
    public int sequence;
    public List<QueuedJob> pending;

    public JobQueue() {
        pending = new LinkedList<>();
    }

    public final boolean removeDuplicate(final QueuedJob newJob) {
        synchronized (lock) {
            final Iterator<QueuedJob> iterator = pending.iterator();
            while (iterator.hasNext()) {
                QueuedJob job = iterator.next();
                // Primary keys are compared unless secondary-key matching is on; in that case
                // secondary keys are compared, and nothing is removed if the duplicate check is
                // skipped.
                if (!((FeatureSettings) AppRegistry.instance.logTag.getFeatureSettings()).matchBySecondaryKey()) {
                    if (newJob != job && job.primaryKey.equals(newJob.primaryKey)) {
                        iterator.remove();
                        return true;
                    }
                } else if (!((FeatureSettings) AppRegistry.instance.logTag.getFeatureSettings()).skipDuplicateCheck()) {
                    if (newJob != job && job.secondaryKey.equals(newJob.secondaryKey)) {
                        iterator.remove();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void enqueue(final QueuedJob newJob) {
        synchronized (lock) {
            // At ten jobs the head is removed first, so the list never grows past ten.
            if (pending.size() >= 10) {
                int size = pending.size();
                ByteUtil.logMessage(new StringBuilder(41).append("Queue is full, current size = ").append(size).toString());
                pending.remove(0);
            }

            // The first job gets sequence number 0.
            newJob.sequenceNumber = sequence++;

            synchronized (newJob.lock) {
                // Raise the job's priority if the computed value is higher.
                int calculatedPriority;
                if (newJob.fixedPriority) {
                    calculatedPriority = newJob.sequenceWeight;
                } else {
                    // Example: count 3, countWeight 2, sequenceNumber 5 and sequenceWeight 1 give
                    // 11; priority only ever rises, it never drops.
                    calculatedPriority = newJob.count * newJob.countWeight + newJob.sequenceNumber * newJob.sequenceWeight;
                }
                if (calculatedPriority > newJob.priority) {
                    newJob.priority = calculatedPriority;
                }
            }

            //adding our new pending job into the queue
            pending.add(newJob);
        }
    }

}
