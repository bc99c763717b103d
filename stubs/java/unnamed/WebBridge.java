// Stand-in for the Play Services ads OMID registry, plain.
package unnamed;

public class WebBridge {
    public ViewRegistrar registrar;
}
