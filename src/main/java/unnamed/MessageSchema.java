/*
 * Adapts UnknownFieldSet to the UnknownFieldSchema operations for GeneratedMessage. Each add
 * method stores a value under a tag made by shifting the field number left by 3 and ORing in a
 * wire type. The getter and setter methods move a set into and out of the message's unknownFields.
 * The size and write methods cover both plain form and message-set form. Unknown fields are never
 * discarded.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;
import com.google.android.gms.internal.ads.zzdrb;

import java.util.Arrays;
import java.util.Objects;

public final class MessageSchema extends UnknownFieldSchema {
  @Override
  public final void makeImmutable(Object message) {
    ((GeneratedMessage) message).unknownFields.isMutable = false;
  }

  @Override
  public final Object toImmutable(Object fields) {
    UnknownFieldSet fieldSet = (UnknownFieldSet) fields;
    fieldSet.isMutable = false;
    return fieldSet;
  }

  @Override
  public final void addFixed64(Object fields, int number, long value) {
    ((UnknownFieldSet) fields).storeField((number << 3) | 1, value);
  }

  @Override
  public final Object getFromMessage(Object message) {
    return ((GeneratedMessage) message).unknownFields;
  }

  @Override
  public final Object getBuilderFromMessage(Object messageObject) {
    GeneratedMessage message = (GeneratedMessage) messageObject;
    UnknownFieldSet fieldSet = message.unknownFields;
    // Any set other than the shared default already belongs to this message and is returned for
    // writing as is.
    if (fieldSet != UnknownFieldSet.DEFAULT_INSTANCE) {
      return fieldSet;
    }
    // The shared default set is replaced by a fresh one before it is written to
    UnknownFieldSet created = UnknownFieldSet.newInstance();
    message.unknownFields = created;
    return created;
  }

  @Override
  public final int getSerializedSizeAsMessageSet(Object fields) {
    UnknownFieldSet fieldSet = (UnknownFieldSet) fields;
    int cachedSize = fieldSet.memoizedSerializedSize;
    // A cached size of -1 means the size has not been computed; the computed size is stored for
    // later calls.
    if (cachedSize != -1) {
      return cachedSize;
    }
    int size = 0;
    for (int index = 0; index < fieldSet.count; index++) {
      // Each entry adds its value as field 3, its field number (tag >>> 3) as field 2, and twice
      // zzdrb.L(1); for example, tag 42 contributes field number 5.
      size += zzdrb.y(3, (zzdqk) fieldSet.objects[index]) + zzdrb.m(2, fieldSet.tags[index] >>> 3) + (zzdrb.L(1) << 1);
    }
    fieldSet.memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final boolean shouldDiscardUnknownFields(FieldReader reader) {
    return false;
  }

  @Override
  public final void addLengthDelimited(Object fields, int number, zzdqk value) {
    ((UnknownFieldSet) fields).storeField((number << 3) | 2, value);
  }

  @Override
  public final void addVarint(Object fields, int number, long value) {
    ((UnknownFieldSet) fields).storeField(number << 3, value);
  }

  @Override
  public final void setToMessage(Object message, Object fields) {
    ((GeneratedMessage) message).unknownFields = (UnknownFieldSet) fields;
  }

  @Override
  public final void setBuilderToMessage(Object message, Object builder) {
    ((GeneratedMessage) message).unknownFields = (UnknownFieldSet) builder;
  }

  @Override
  public final void writeTo(Object fields, FieldWriter writer) throws zzdrb.zzb {
    ((UnknownFieldSet) fields).writeTo(writer);
  }

  @Override
  public final void addGroup(Object fields, int number, Object subFields) {
    ((UnknownFieldSet) fields).storeField((number << 3) | 3, (UnknownFieldSet) subFields);
  }

  @Override
  public final void addFixed32(Object fields, int number, int value) {
    ((UnknownFieldSet) fields).storeField((number << 3) | 5, value);
  }

  @Override
  public final Object newBuilder() {
    return UnknownFieldSet.newInstance();
  }

  @Override
  public final int getSerializedSize(Object fields) {
    return ((UnknownFieldSet) fields).getSerializedSize();
  }

  @Override
  public final void writeAsMessageSetTo(Object fields, FieldWriter writer) throws zzdrb.zzb {
    UnknownFieldSet fieldSet = (UnknownFieldSet) fields;
    Objects.requireNonNull(fieldSet);
    Objects.requireNonNull(writer);
    for (int i = 0; i < fieldSet.count; i++) {
      ((StreamFieldWriter) writer).writeMessageSetItem(fieldSet.tags[i] >>> 3, fieldSet.objects[i]);
    }
  }

  @Override
  public final Object merge(Object firstFields, Object secondFields) {
    UnknownFieldSet first = (UnknownFieldSet) firstFields;
    UnknownFieldSet second = (UnknownFieldSet) secondFields;
    // When the second set equals the default, the first is returned itself, not a copy.
    if (second.equals(UnknownFieldSet.DEFAULT_INSTANCE)) {
      return first;
    }
    // Neither input is changed. Counts of 2 and 3 give 5 entries, with the second set's entries
    // starting at index 2.
    int totalCount = first.count + second.count;
    int[] mergedTags = Arrays.copyOf(first.tags, totalCount);
    System.arraycopy(second.tags, 0, mergedTags, first.count, second.count);
    Object[] mergedObjects = Arrays.copyOf(first.objects, totalCount);
    System.arraycopy(second.objects, 0, mergedObjects, first.count, second.count);
    return new UnknownFieldSet(totalCount, mergedTags, mergedObjects, true);
  }
}
