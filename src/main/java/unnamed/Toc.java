package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The NCX table of contents: its head meta entries and its navPoints in document order (title in
 * packageName, file in appName, fragment in iconUrl, nesting depth in sortOrder).
 */
public class Toc {
    public final List<Meta> meta = new ArrayList<>();
    public final List<AppInfo> navPoints = new ArrayList<>();

    public class Meta {
        public final String name;
        public final String content;

        public Meta(String name, String content) {
            this.name = name;
            this.content = content;
        }
    }
}
