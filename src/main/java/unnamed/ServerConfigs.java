package unnamed;

/**
 * The server setup the app talks to. Every address comes from one base, the system property
 * "editor.server" (default "http://localhost:8080/").
 */
public final class ServerConfigs {
    public static final String SERVER_PROPERTY = "editor.server";
    public static final String DEFAULT_SERVER = "http://localhost:8080/";

    public static ServerConfig current = fromBase(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));

    private ServerConfigs() {
    }

    public static ServerConfig fromBase(String base) {
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return new ServerConfig(base, base + "api/", base + "resource", base, "/", " (local)");
    }
}
