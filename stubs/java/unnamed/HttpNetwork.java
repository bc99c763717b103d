// Stand-in for the ads copy of the Volley Network interface, plain.
package unnamed;

public interface HttpNetwork {
    NetworkResponse performRequest(Request<?> request);
}
