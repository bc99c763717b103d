// Stand-in for the Play Services ads app info source and its Info, plain.
package unnamed;

public class AppInfoSource {
    public static class Info {
    }
}
