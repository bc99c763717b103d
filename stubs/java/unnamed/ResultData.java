// Stand-in for a Play Services ads task result, plain.
package unnamed;

public class ResultData<S, T> {
}
