// Stand-in for the compiler's switch map over MethodToInvoke used by a generated protobuf message.
package unnamed;

public final class PageIdListSwitchMap {
    public static final int[] methodCases = LiteMessageBase.switchMap();
}
