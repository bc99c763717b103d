// Stand-in for a Play Services ads JS output parser, plain.
package unnamed;

public interface OutputParser<O> {
}
