// Stand-in for a Play Services ads JS input serializer, plain.
package unnamed;

public interface InputSerializer<I> {
}
