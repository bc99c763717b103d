// Stand-in for a Play Services ads service client, plain.
package unnamed;

import android.content.Context;

public class ServiceClient {
    public ServiceClient(ValueHolder<ServiceState> state, DataRepository repository, Context context, LogTag logTag) {
    }
}
