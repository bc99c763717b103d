/*
 * Named holder of header strings in a TreeMap, so keys iterate in sorted order, plus content
 * encoding and content type, which stay null until set.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

public final class ValueMap {
    public final Map<String, String> headers;
    public String contentEncoding;
    public String contentType;
    public final String name;

    public ValueMap(String name) {
        this.name = name;
        this.headers = new TreeMap<>();
    }
}
