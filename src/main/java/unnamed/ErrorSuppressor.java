package unnamed;

public final class ErrorSuppressor implements FutureFunction {
    /**
     * Shared single instance. It keeps no per-call state.
     */
    public static final FutureFunction instance = new ErrorSuppressor();

    // Replaces any failure with an immediate null result
    @Override
    public final FutureResult apply(Object error) {
        return FutureUtils.immediateFuture(null);
    }
}
