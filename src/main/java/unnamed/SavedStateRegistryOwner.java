package unnamed;

/**
 * For components that expose a StateRegistry for saved state.
 */
public interface SavedStateRegistryOwner extends ComponentOwner {
    StateRegistry getSavedStateRegistry();
}
