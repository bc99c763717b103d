/*
 * Reads a double-valued flag, accepting a Double, a Float or a numeric string, and logs anything
 * else.
 */
package unnamed;

import android.util.Log;

public final class DoubleFlag extends BaseFlag {

    public DoubleFlag(FlagFactory flag, String key, Double value) {
        super(flag, key, value, null);
    }

    /**
     * Returns null, after logging the key and raw text, for an unparsable string or any other type
     * such as Integer.
     */
    @Override
    public final Object parseValue(Object value) {
        Double result;
        if (value instanceof Double) {
            result = (Double) value;
        } else if (value instanceof Float) {
            result = Double.valueOf(((Float) value).doubleValue());
        } else {
            if (value instanceof String) {
                try {
                    return Double.parseDouble((String) value);
                } catch (NumberFormatException ignored) {
                }
            }
            String key = this.getKey();
            String text = String.valueOf(value);
            // 27 is the combined length of the two fixed message pieces, "Invalid double value for
            // " and ": ".
            int extraLength = StringHelper.lengthPlusInt(key, 27);
            Log.e("PhenotypeFlag", StringHelper.buildFourStrings(text.length() + extraLength, "Invalid double value for ", key, ": ", text));
            result = null;
        }
        return result;
    }
}
