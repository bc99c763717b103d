// Stand-in for the INI player engine's text emphasis style (ExoPlayer TextEmphasis renamed).
package unnamed;

public class TextEmphasis {
    public int markShape;
    public int markFill;
    public int position;
}
