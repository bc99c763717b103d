// Stand-in for the vendor player's plugin context as the request pipeline sees it.
package unnamed;

public class PluginContext {
    public TrafficCopService service;
}
