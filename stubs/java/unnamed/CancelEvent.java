// Stand-in for the Play Services ads stage-cancel action, plain.
package unnamed;

public class CancelEvent implements Consumer<PublisherEvent> {
    public CancelEvent(ResultData<?, ?> resultData) {
    }

    @Override
    public void accept(PublisherEvent target) {
    }
}
