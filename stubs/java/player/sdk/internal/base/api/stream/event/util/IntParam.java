// Stand-in for the vendor player SDK's IntParam (not served): a mutable int holder.
package player.sdk.internal.base.api.stream.event.util;

public class IntParam {
    private int value;

    public void set(int value) { this.value = value; }
    public int get() { return value; }
}
