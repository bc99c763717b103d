// Stands in for the renamed error message lookup of ErrorUtil (origin unknown), plain: the code itself.
package unnamed;

public final class ErrorMessages {
    public static String forCode(int code) {
        return String.valueOf(code);
    }
}
