// Stand-in for the compiler's switch map over MethodToInvoke used by a generated protobuf message.
package unnamed;

public final class ZfTypeSwitchMap {
    public static final int[] zfTypeMap = LiteMessageBase.switchMap();
}
