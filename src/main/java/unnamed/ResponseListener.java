package unnamed;

/**
 * Receives the outcome of an API request (ApiRequest.responseListener, ApiRequest2.listener).
 */
public interface ResponseListener {
}
