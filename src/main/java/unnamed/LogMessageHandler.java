/*
 * Logs the map's "string" entry; a missing entry shows up as "null" in the message.
 */
package unnamed;

import java.util.Map;

public final class LogMessageHandler implements EventHandler<Object> {
    @Override
    public final void handle(Object obj, Map<String, String> map) {
        ByteUtil.log("Received log message: " + map.get("string"));
    }
}
