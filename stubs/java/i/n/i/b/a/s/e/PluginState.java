// Stand-in for the INI player plugin's shared state.
package i.n.i.b.a.s.e;

public class PluginState {
    public String contentUri;
}
