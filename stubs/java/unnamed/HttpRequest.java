// Stands in for Volley's Request as renamed in the RequestFactory copy (BaseHttpStack), plain.
package unnamed;

public class HttpRequest<T> {
}
