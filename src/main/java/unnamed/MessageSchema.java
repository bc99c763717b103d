package unnamed;

import com.google.android.gms.internal.ads.zzdqk;
import com.google.android.gms.internal.ads.zzdrb;

import java.util.Arrays;
import java.util.Objects;

/**
 * Keeps unknown fields of a GeneratedMessage in an UnknownFieldSet. Each tag packs the field
 * number with the protobuf wire type as (number << 3) | type.
 */
public final class MessageSchema extends UnknownFieldSchema {
  @Override
  public final void makeImmutable(Object obj) {
    ((GeneratedMessage) obj).unknownFields.isMutable = false;
  }

  /**
   * Freezes the set in place and returns the same object, not a copy.
   */
  @Override
  public final Object toImmutable(Object obj) {
    UnknownFieldSet fieldSet = (UnknownFieldSet) obj;
    fieldSet.isMutable = false;
    return fieldSet;
  }

  /**
   * Wire type 1 is fixed 64-bit, so field 4 gets tag 33.
   */
  @Override
  public final void addFixed64(Object obj, int i, long j) {
    ((UnknownFieldSet) obj).storeField((i << 3) | 1, j);
  }

  @Override
  public final Object getFromMessage(Object obj) {
    return ((GeneratedMessage) obj).unknownFields;
  }

  /**
   * Returns the message's own set, so writes through the builder land in the message.
   */
  @Override
  public final Object getBuilderFromMessage(Object obj) {
    GeneratedMessage message = (GeneratedMessage) obj;
    UnknownFieldSet fieldSet = message.unknownFields;
    if (fieldSet != UnknownFieldSet.DEFAULT_INSTANCE) {
      return fieldSet;
    }
    // The shared default set is replaced by a fresh one before it is written to
    UnknownFieldSet created = UnknownFieldSet.newInstance();
    message.unknownFields = created;
    return created;
  }

  /**
   * memoizedSerializedSize caches the result, and -1 means it has not been computed yet.
   */
  @Override
  public final int getSerializedSizeAsMessageSet(Object obj) {
    UnknownFieldSet fieldSet = (UnknownFieldSet) obj;
    int i = fieldSet.memoizedSerializedSize;
    if (i != -1) {
      return i;
    }
    int i2 = 0;
    for (int i3 = 0; i3 < fieldSet.count; i3++) {
      // tag >>> 3 recovers the field number. Every stored object must be a zzdqk, or the cast
      // throws.
      i2 += zzdrb.y(3, (zzdqk) fieldSet.objects[i3]) + zzdrb.m(2, fieldSet.tags[i3] >>> 3) + (zzdrb.L(1) << 1);
    }
    fieldSet.memoizedSerializedSize = i2;
    return i2;
  }

  /**
   * Unknown fields are always kept.
   */
  @Override
  public final boolean shouldDiscardUnknownFields(FieldReader reader) {
    return false;
  }

  /**
   * Wire type 2 is length-delimited, so field 4 gets tag 34.
   */
  @Override
  public final void addLengthDelimited(Object obj, int i, zzdqk value) {
    ((UnknownFieldSet) obj).storeField((i << 3) | 2, value);
  }

  /**
   * Wire type 0 is varint, so the tag is just the shifted number. Field 4 gets 32.
   */
  @Override
  public final void addVarint(Object obj, int i, long j) {
    ((UnknownFieldSet) obj).storeField(i << 3, j);
  }

  @Override
  public final void setToMessage(Object obj, Object obj2) {
    ((GeneratedMessage) obj).unknownFields = (UnknownFieldSet) obj2;
  }

  @Override
  public final void setBuilderToMessage(Object obj, Object obj2) {
    ((GeneratedMessage) obj).unknownFields = (UnknownFieldSet) obj2;
  }

  @Override
  public final void writeTo(Object obj, FieldWriter writer) throws zzdrb.zzb {
    ((UnknownFieldSet) obj).writeTo(writer);
  }

  /**
   * Wire type 3 is start group, so field 4 gets tag 35.
   */
  @Override
  public final void addGroup(Object obj, int i, Object obj2) {
    ((UnknownFieldSet) obj).storeField((i << 3) | 3, (UnknownFieldSet) obj2);
  }

  /**
   * Wire type 5 is fixed 32-bit, so field 4 gets tag 37.
   */
  @Override
  public final void addFixed32(Object obj, int i, int i2) {
    ((UnknownFieldSet) obj).storeField((i << 3) | 5, i2);
  }

  @Override
  public final Object newBuilder() {
    return UnknownFieldSet.newInstance();
  }

  @Override
  public final int getSerializedSize(Object obj) {
    return ((UnknownFieldSet) obj).getSerializedSize();
  }

  /**
   * Writes each entry as a message-set item keyed by its field number. The writer must be a
   * StreamFieldWriter.
   */
  @Override
  public final void writeAsMessageSetTo(Object obj, FieldWriter writer) throws zzdrb.zzb {
    UnknownFieldSet fieldSet = (UnknownFieldSet) obj;
    Objects.requireNonNull(fieldSet);
    Objects.requireNonNull(writer);
    for (int i = 0; i < fieldSet.count; i++) {
      ((StreamFieldWriter) writer).writeMessageSetItem(fieldSet.tags[i] >>> 3, fieldSet.objects[i]);
    }
  }

  /**
   * Builds a new set from fresh arrays, and neither input's arrays are written. When the second
   * set equals the default instance, the first set itself is returned.
   */
  @Override
  public final Object merge(Object obj, Object obj2) {
    UnknownFieldSet first = (UnknownFieldSet) obj;
    UnknownFieldSet second = (UnknownFieldSet) obj2;
    if (second.equals(UnknownFieldSet.DEFAULT_INSTANCE)) {
      return first;
    }
    // For example, 2 entries plus 3 entries give 5, and the second set's entries land at indexes 2
    // to 4.
    int i = first.count + second.count;
    int[] copyOf = Arrays.copyOf(first.tags, i);
    System.arraycopy(second.tags, 0, copyOf, first.count, second.count);
    Object[] copyOf2 = Arrays.copyOf(first.objects, i);
    System.arraycopy(second.objects, 0, copyOf2, first.count, second.count);
    return new UnknownFieldSet(i, copyOf, copyOf2, true);
  }
}
