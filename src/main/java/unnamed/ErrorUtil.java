/*
 * Throws IllegalArgumentException with the message ErrorMessages gives for a code; loading the
 * class also clones two CodeTables arrays.
 */
package unnamed;

public final class ErrorUtil {
    public static final ErrorUtil INSTANCE;

    static {
        CodeTables.primaryValues.clone();
        CodeTables.secondaryValues.clone();
        INSTANCE = new ErrorUtil();
    }

    public static void throwIllegalArgument(int field) {
        throw new IllegalArgumentException(ErrorMessages.forCode(field));
    }

}
