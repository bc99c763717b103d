// Stand-in for the INI player's parser of configured request headers ("Name: value" lines).
package unnamed;

import java.util.Map;

public final class HeaderParser {
    private HeaderParser() {
    }

    public static void parseInto(Map<String, String> headers, String text) {
        for (String line : text.split("\\r?\\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
    }
}
