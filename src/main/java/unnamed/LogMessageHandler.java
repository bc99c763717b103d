package unnamed;

import java.util.Map;

public final class LogMessageHandler implements EventHandler<Object> {
    @Override
    public final void handle(Object obj, Map<String, String> map) {
        // A missing "string" entry is logged as the text "null".
        String valueOf = String.valueOf(map.get("string"));
        ByteUtil.log(valueOf.length() != 0 ? "Received log message: ".concat(valueOf) : new String("Received log message: "));
    }
}
