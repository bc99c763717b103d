// Stand-in for the compiler's switch map over MethodToInvoke used by a generated protobuf message.
package unnamed;

public final class FeatureSwitchMap {
    public static final int[] methodOrdinals = LiteMessageBase.switchMap();
}
