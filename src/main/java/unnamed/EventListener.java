package unnamed;

public interface EventListener {
    void onResult(Resolver resolver);
}
