package unnamed;

public interface ValueProvider<T> {
    // Each call reads the current value; implementations decide whether it is cached.
    T get();
}
