/*
 * Single-method listener that is handed an EventSource together with an accompanying value.
 */
package unnamed;

public interface Callback {

   void onEvent(EventSource source, Object value);
}
