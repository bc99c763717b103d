package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzs;

/**
 * Client-side proxy for the {@code IGoogleCertificatesApi} binder interface.
 */
public final class CertificatesApiProxy extends BaseProxy implements CertificatesApi {

    public CertificatesApiProxy(IBinder binder) {
        // This descriptor must match the one the service-side stub checks, or the transaction is
        // rejected.
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    /**
     * Sends the query and the wrapper as transaction 5 and reads back a boolean reply.
     *
     * @param query query written to the request parcel
     * @param wrapper wrapper written to the request parcel
     * @return the boolean read from the reply
     */
    @Override
    public final boolean checkCertificate(zzs query, ObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = this.obtainAndWriteInterfaceToken();
        int flag = ParcelUtils2.flag;
        // Non-null marker followed by the query itself.
        parcel.writeInt(1);
        query.writeToParcel(parcel, 0);
        // The write order (marker, query, wrapper) must match the order in which the service reads
        // the parcel.
        ParcelUtils2.writeWrapper(parcel, wrapper);
        parcel = this.transactAndReadException(5, parcel);
        // Any nonzero int in the reply counts as true.
        boolean result = parcel.readInt() != 0;
        parcel.recycle();
        return result;
    }
}
