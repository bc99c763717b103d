package unnamed;

/**
 * An EPUB's META-INF/container.xml: the path of its OPF file, relative to the book's root.
 */
public class Container {
    public String fullPath;
}
