package unnamed;

import java.util.List;

/**
 * One page of slide.xml: its html file, optional audio, sub-slide and thumbnail, its images and
 * its EPUB entry.
 */
public class SlidePage {
    public int number;
    public String fileName;
    public String audioFileName;
    public String subFileName;
    public String thumbnail;
    public boolean autoPlay;
    public List<ComicPage> images;
    public EpubEntry epub;
}
