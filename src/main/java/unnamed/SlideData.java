package unnamed;

import com.solronor.kakaoslide.page.model.KSlideChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A content package's slide.xml: its pages (each with its images), chapters and layout flags.
 * progressiveDownloadBitmask tells which resource types stream while the viewer runs
 * (1 image, 2 audio, 4 video).
 */
public class SlideData {
    public String version;
    public int totalPage;
    public String coverFileName;
    public int progressiveDownloadBitmask;
    public int streaming;
    public int orientation;
    public int direction;
    public int margin;
    public int viewType;
    public String slideId;
    public final List<KSlideChapter> chapters = new ArrayList<>();
    public final List<SlidePage> pages = new ArrayList<>();

    public int getResourceFlags() {
        return progressiveDownloadBitmask;
    }
}
