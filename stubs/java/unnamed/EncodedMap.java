// Stand-in for the Play Services ads base of a map encoded in a string, plain: parses nothing.
package unnamed;

import java.util.HashMap;

public abstract class EncodedMap<K, V> {
    public abstract HashMap<K, V> toMap();

    public static HashMap parse(String encoded) {
        return null;
    }
}
