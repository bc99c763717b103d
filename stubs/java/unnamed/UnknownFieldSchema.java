// Stand-in for protobuf's UnknownFieldSchema (Play Services ads' shaded copy).
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;
import com.google.android.gms.internal.ads.zzdrb;

public abstract class UnknownFieldSchema {
    public abstract boolean shouldDiscardUnknownFields(FieldReader reader);

    public abstract void addVarint(Object fields, int number, long value);

    public abstract void addFixed32(Object fields, int number, int value);

    public abstract void addFixed64(Object fields, int number, long value);

    public abstract void addLengthDelimited(Object fields, int number, zzdqk value);

    public abstract void addGroup(Object fields, int number, Object subFields);

    public abstract Object newBuilder();

    public abstract Object toImmutable(Object fields);

    public abstract void setToMessage(Object message, Object fields);

    public abstract Object getFromMessage(Object message);

    public abstract Object getBuilderFromMessage(Object message);

    public abstract void setBuilderToMessage(Object message, Object builder);

    public abstract void makeImmutable(Object message);

    public abstract void writeTo(Object fields, FieldWriter writer) throws zzdrb.zzb;

    public abstract void writeAsMessageSetTo(Object fields, FieldWriter writer) throws zzdrb.zzb;

    public abstract Object merge(Object message, Object other);

    public abstract int getSerializedSizeAsMessageSet(Object fields);

    public abstract int getSerializedSize(Object fields);
}
