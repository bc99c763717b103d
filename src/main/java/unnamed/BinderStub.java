/*
 * Abstract Binder that also implements BinderInterface and IInterface, with STUB_VERSION 0.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements BinderInterface, IInterface {
	public static final int STUB_VERSION = 0;

}
