// Stand-in for the INI player's HTTP settings: the user agent of its requests.
package unnamed;

public class HttpSettings {
    public static String userAgent = "inidrmagent/2.0";
}
