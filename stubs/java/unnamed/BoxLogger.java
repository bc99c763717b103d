// Stands in for isoparser's util.Logger as renamed in the AbstractBox copy (ParsedBox), plain: logs nothing.
package unnamed;

public class BoxLogger {
    public static BoxLogger getLogger(Class<?> owner) {
        return new BoxLogger();
    }

    public void debug(String message) {
    }
}
