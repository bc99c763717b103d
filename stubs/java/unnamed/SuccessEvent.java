// Stand-in for the Play Services ads stage-success action, plain.
package unnamed;

public class SuccessEvent implements Consumer<PublisherEvent> {
    public SuccessEvent(ResultData<?, ?> resultData) {
    }

    @Override
    public void accept(PublisherEvent target) {
    }
}
