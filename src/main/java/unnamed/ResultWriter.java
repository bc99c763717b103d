/*
 * writeResult passes "/result" and ResultKeys.RESULT to the given EventSink's send.
 */
package unnamed;

public final class ResultWriter implements ResultCallback2 {
    @Override
    public final void writeResult(Object sink) {
        ((EventSink)sink).send("/result", ResultKeys.RESULT);
    }
}
