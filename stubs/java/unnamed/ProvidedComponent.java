// Stand-in for a Play Services ads component, plain.
package unnamed;

public class ProvidedComponent {
}
