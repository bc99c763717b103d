// Stand-in for a constructor marker of protobuf's LazyField entry (a shaded copy in Play Services).
package unnamed;

public class EntryAccessTag {
}
