// Stand-in for a synthetic constructor marker (Play Services ads' shaded Tink copy).
package unnamed;

public final class ConstructorMarker {
}
