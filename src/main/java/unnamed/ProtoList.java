/*
 * List interface that also exposes raw elements, its backing list, serialization to an output, and
 * an unmodifiable view.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;

import java.util.List;

public interface ProtoList extends List {
    Object getRawItem(int index);

    List<?> getBackingList();

    void writeTo(zzdu output);

    ProtoList getUnmodifiableView();
}
