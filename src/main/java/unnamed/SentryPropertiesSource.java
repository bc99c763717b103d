/*
 * Supplies the constant string "sentry.properties" as its NamedValue.
 */
package unnamed;

public class SentryPropertiesSource implements NamedValue{

    @Override
    public String getValue() {
        return "sentry.properties";
    }
}
