/*
 * One semaphore segment holding an atomic slot array sized by segmentSize; cancelling at an index
 * writes the cancelled marker there, then reports the cleaned slot to the base segment.
 */
package coroutine.semaphore;

import java.util.concurrent.atomic.AtomicReferenceArray;

import segments.Segment;

public final class SemaphoreSegment extends Segment<SemaphoreSegment> {
    public final AtomicReferenceArray slots;

    @Override
    public final int getSlotCount() {
        return SemaphoreConstants.segmentSize;
    }

    @Override
    public final void onCancellation(int index, kotlin.coroutines.d_2 context) {
        slots.set(index, SemaphoreConstants.cancelled);
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + "]";
    }

    /**
     * The slot array length comes from segmentSize, matching getSlotCount, not from count.
     */
    public SemaphoreSegment(long segmentId, SemaphoreSegment segment, int count) {
        super(segmentId, segment, count);
        this.slots = new AtomicReferenceArray(SemaphoreConstants.segmentSize);
    }
}
