package unnamed;

/**
 * A row of a viewer's table of contents: its title and, for a slide chapter, the page it leads to.
 */
public class IndexItem {
    public String title;
    public int number;

    public IndexItem() {
    }

    public IndexItem(Builder builder, Object unused) {
        this.title = builder.title;
        this.number = builder.number;
    }

    public static class Builder {
        public final int number;
        public String title;

        public Builder(int number) {
            this.number = number;
        }
    }
}
