/*
 * Task whose execute calls the remote callback only while the client has a connection; a
 * RemoteException is logged as a warning instead of thrown.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallTask extends TaskRunnable {
	public final ClientState client;
	public final RemoteCallback remote;

	public RemoteCallTask(ClientState client, RemoteCallback remote) {
		this.client = client;
		this.remote = remote;
	}

	@Override
	public final void execute() {
		if (this.client.connection != null) {
			try {
				this.remote.onEvent();
			} catch (RemoteException e) {
				ErrorLog.logWarning("#007 Could not call remote method.", e);
			}
		}
	}
}
