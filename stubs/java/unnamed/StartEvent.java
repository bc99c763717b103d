// Stand-in for the Play Services ads stage-start action, plain.
package unnamed;

public class StartEvent implements Consumer<PublisherEvent> {
    public StartEvent(ResultData<?, ?> resultData) {
    }

    @Override
    public void accept(PublisherEvent target) {
    }
}
