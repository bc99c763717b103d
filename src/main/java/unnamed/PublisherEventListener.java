/*
 * Turns each publisher callback (start, success, failure, cancel) into a matching event object and
 * passes it to the base class's notifyEvent, the listener set having been handed to the base class
 * at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdco;

import java.util.Set;

/**
 * 퍼블리셔 이벤트 리스너.
 */
public final class PublisherEventListener extends ListenerBase<PublisherEvent> implements PublisherCallback<zzdco> {
    public PublisherEventListener(Set<Listener<PublisherEvent>> set) {
        super(set);
    }

    @Override
    public final void onFailure(ResultData<zzdco, ?> resultData, Throwable th) {
        // The failure event carries both the result data and the throwable.
        notifyEvent(new FailureEvent(resultData, th));
    }

    @Override
    public final void onStart(ResultData<zzdco, ?> resultData) {
        notifyEvent(new StartEvent(resultData));
    }

    @Override
    public final void onSuccess(ResultData<zzdco, ?> resultData) {
        notifyEvent(new SuccessEvent(resultData));
    }

    @Override
    public final void onCancel(ResultData<zzdco, ?> resultData) {
        notifyEvent(new CancelEvent(resultData));
    }
}
