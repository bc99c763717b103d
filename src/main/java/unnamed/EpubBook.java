package unnamed;

import java.util.List;

/**
 * An EPUB book. basePath is the OPF file's folder; pageNames holds the manifest hrefs of the
 * spine items in reading order and pagePaths their files, index-aligned with pageNames.
 */
public class EpubBook extends Book {
    public String basePath;
    public List<String> pageNames;
    public List<ResourceLocation.Path> pagePaths;
}
