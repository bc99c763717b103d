// Stand-in for a result parcel of a Play Services binder callback.
package unnamed;

public class ResultParcel {
}
