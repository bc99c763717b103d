// Stands in for the renamed type of ContextConfig's second constructor argument, which exists nowhere
// else; ContextConfig does not keep it.
package unnamed;

public interface ReleaseSignal {
}
