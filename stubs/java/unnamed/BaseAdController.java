// Stand-in for the Play Services ads ad controller base, plain.
package unnamed;

public class BaseAdController {
    public BaseAdController(AdControllerConfig config) {
    }
}
