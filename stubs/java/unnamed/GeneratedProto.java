// Stand-in for protobuf's GeneratedMessageLite as the extension registry refers to it (a shaded copy in Play Services).
package unnamed;

public final class GeneratedProto {
    // GeneratedMessageLite.GeneratedExtension
    public static class Extension<C, T> {
    }
}
