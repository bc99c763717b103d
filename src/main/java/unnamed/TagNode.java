/*
 * Tree of tagged nodes whose int tags print as four characters, one per byte, high byte first. A
 * Leaf carries a Sample. A Container records a start position and keeps child leaves and
 * containers in separate lists, which are searched linearly by tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagNode {
  public final int tag;

  public TagNode(int type) {
    this.tag = type;
  }

  public static String tagToString(int type) {
    StringBuilder builder = StringHelper.newBuilderFrom("");
    // For example, 0x41424344 prints as "ABCD".
    builder.append((char) ((type >> 24) & 255));
    builder.append((char) ((type >> 16) & 255));
    builder.append((char) ((type >> 8) & 255));
    builder.append((char) (type & 255));
    return builder.toString();
  }

  public String toString() {
    int type = this.tag;
    return tagToString(type);
  }

  public static final class Leaf extends TagNode {
    public final Sample data;

    public Leaf(int type, Sample sample) {
      super(type);
      this.data = sample;
    }
  }

  public static final class Container extends TagNode {
    public final List<TagNode.Leaf> leaves;
    public final List<TagNode.Container> containers;
    public final long start;

    public Container(int type, long start) {
      super(type);
      this.start = start;
      this.leaves = new ArrayList<>();
      this.containers = new ArrayList<>();
    }

    /**
     * Searches direct child containers only and returns the first match or null; findLeaf does the
     * same over leaves.
     */
    public TagNode.Container findContainer(int type) {
      int size = this.containers.size();
      for (int index = 0; index < size; index++) {
        TagNode.Container container = this.containers.get(index);
        if (container.tag == type) {
          return container;
        }
      }
      return null;
    }

    public TagNode.Leaf findLeaf(int type) {
      int size = this.leaves.size();
      for (int index = 0; index < size; index++) {
        TagNode.Leaf leaf = this.leaves.get(index);
        if (leaf.tag == type) {
          return leaf;
        }
      }
      return null;
    }

    @Override
    public String toString() {
      return TagNode.tagToString(this.tag) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: "
          + Arrays.toString(this.containers.toArray());
    }
  }
}
