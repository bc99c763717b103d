package unnamed;

/**
 * A viewer that opens the next page when the end view asks for it.
 */
public interface NextPageListener {
    void onNextPageRequested();
}
