package unnamed;

/**
 * A parsed book as EpubParseTask fills it: the folder it was read from, its container.xml, OPF
 * manifest and spine, and its table of contents.
 */
public abstract class Book {
    public ResourceReader.RootPath rootPath;
    public Container container;
    public Manifest manifest;
    public Spine spine;
    public Toc toc;
}
