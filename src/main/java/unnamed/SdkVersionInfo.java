package unnamed;

public class SdkVersionInfo {
    public static String VERSION_NAME = "1.6.99";
    public static final String IMPLEMENTATION_CLASS = DefaultBackendFactory.class.getName();

    public static final SdkVersionInfo INSTANCE = new SdkVersionInfo();

    public final BackendFactory factory = new DefaultBackendFactory();
}
