package unnamed;

public final class ResultWriter implements ResultCallback2 {
    @Override
    public final void writeResult(Object obj) {
        ((EventSink)obj).send("/result", ResultKeys.RESULT);
    }
}
