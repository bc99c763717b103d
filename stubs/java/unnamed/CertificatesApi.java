// Stand-in for Play Services' IGoogleCertificatesApi binder interface.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.zzs;

public interface CertificatesApi {
    boolean checkCertificate(zzs query, ObjectWrapper wrapper) throws RemoteException;
}
