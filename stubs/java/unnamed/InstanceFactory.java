// Stand-in for the factory interface of the renamed dependency-injection pieces (dagger Factory / Firebase ComponentFactory): hands out one instance.
package unnamed;

public interface InstanceFactory {
    Object get();
}
