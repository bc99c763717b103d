/*
 * Presents a map entry that stores LazyFieldValue objects as an entry of plain Objects, with the
 * key passed through. Reading gives null for an absent value. Writing accepts only a LiteMessage
 * and returns the previous value.
 */
package unnamed;

import java.util.Map;

public final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
	public Map.Entry<K, LazyFieldValue> entry;

	public LazyFieldEntry(Map.Entry entry, EntryAccessTag tag) {
		this.entry = entry;
	}

	@Override
	public final K getKey() {
		return entry.getKey();
	}

	@Override
	public final Object getValue() {
		LazyFieldValue value = entry.getValue();
		if (value != null) {
			int marker = LazyFieldValue.marker;
			// resolving a present lazy value is not supported here
			throw new NoSuchMethodError();
		}
		return null;
	}

	@Override
	public final Object setValue(Object value) {
		if (!(value instanceof LiteMessage)) {
			throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
		}
        LazyFieldBase lazyField = this.entry.getValue();
        LiteMessage newValue = (LiteMessage) value;
        LiteMessage oldValue = lazyField.value;
        // The cache is cleared when the value is replaced, so no form cached for the old message
        // is served afterwards.
        lazyField.cache = null;
        lazyField.value = newValue;
		return oldValue;
	}
}
