// Stand-in for the INI player plugin's context.
package i.n.i.b.a.s.e;

public class PluginContext {
    public final PluginState state = new PluginState();
}
