// Stand-in for the Play Services ads logger configuration, plain.
package unnamed;

public class LoggerConfig {
    public Object source;
    public Object details;
}
