// Stand-in for the Play Services ads stage-failure action, plain.
package unnamed;

public class FailureEvent implements Consumer<PublisherEvent> {
    public FailureEvent(ResultData<?, ?> resultData, Throwable throwable) {
    }

    @Override
    public void accept(PublisherEvent target) {
    }
}
