package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzug;

/**
 * Stub for an ad loader, handling incoming messages from a proxy on the client.
 */
public abstract class AdLoaderStub extends RemoteStub implements IAdLoader {

    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    /**
     * Handles incoming loader messages.
     *
     * @param operation type of operation requested
     * @param inbound input parameters
     * @param outbound output parameters
     * @param flags options associated with a request, unused
     * @return true if message was handled, else false
     */
    @Override
    public final boolean dispatchTransaction(int operation, Parcel inbound, Parcel outbound, int flags) {
        // These operation codes must match the numbers the client proxy sends for each method.
        switch (operation) {
            case 1: {
                this.setOptions(ParcelUtils.readTyped(inbound, zzug.CREATOR));
                // The no-exception header goes before any payload, because the proxy reads the
                // status first.
                outbound.writeNoException();
                return true;
            }
            case 2: {
                String s = this.getName();
                outbound.writeNoException();
                outbound.writeString(s);
                return true;
            }
            case 3: {
                // The boolean is sent as an int: 1 for true, 0 for false.
                int loading = this.isLoading() ? 1 : 0;
                outbound.writeNoException();
                ClassLoader loader = ParcelUtils.classLoader;
                outbound.writeInt(loading);
                return true;
            }
            case 4: {
                String s1 = this.getVersion();
                outbound.writeNoException();
                outbound.writeString(s1);
                return true;
            }
            case 5: {
                // The zzug is read before the int, matching the order the proxy writes them.
                this.handleAd(ParcelUtils.readTyped(inbound, zzug.CREATOR), inbound.readInt());
                outbound.writeNoException();
                return true;
            }
        }

        // Returning false tells the caller this stub did not handle the code.
        return false;
    }
}
