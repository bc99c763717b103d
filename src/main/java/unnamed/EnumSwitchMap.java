/*
 * Static table that turns each method-kind ordinal into a case number from 1 to 7 for use in
 * switch statements.
 */
package unnamed;

public final class EnumSwitchMap {
    /**
     * Sized to the enum's value count; ordinals 3, 4, 2, 5, 6, 0 and 1 map to cases 1 through 7 in
     * that order, and any slot left unset stays 0.
     */
    public static final int[] methodOrdinals = new int[ProtoMessage.MethodToInvoke.allValues().length];

    static {
        try {
            methodOrdinals[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            methodOrdinals[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
