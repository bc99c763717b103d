/*
 * Abstract RemoteStub subclass whose constructor passes null to the superclass; DEFAULT_FLAGS is
 * fixed at zero.
 */
package unnamed;

public abstract class AbstractVersionedBase extends RemoteStub implements RemoteInterface {
	public static final int DEFAULT_FLAGS;
	protected AbstractVersionedBase() {
		super(null);
	}
	static {
		DEFAULT_FLAGS = 0;
	}
}
