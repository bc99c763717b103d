// Stands in for Volley's HttpResponse as renamed in the RequestFactory copy (BaseHttpStack), plain.
package unnamed;

public class HttpResponse {
}
