// Stand-in for the compiler's switch map over MethodToInvoke used by a generated protobuf message.
package unnamed;

public final class tj2 {
    public static final int[] a = LiteMessageBase.switchMap();
}
