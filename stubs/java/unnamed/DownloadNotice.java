// Stand-in for the Play Services ads attribution badge info, plain.
package unnamed;

import java.util.List;

public class DownloadNotice {
    public int color;
    public String text;
    public int textColor;
    public int textSize;
    public List<FrameSource> frames;
    public int frameDuration;
}
