// Stand-in for the Play Services ads OMID service holder, plain.
package unnamed;

public class AppContainer {
    public static final AppContainer instance = new AppContainer();
    public final OmidServices adServices = new OmidServices();
}
