package unnamed;

/**
 * The addresses of one server setup: the partner web page, the editor API, and the resource
 * downloads (plain, or under a target: targetUrlPrefix + target + targetPathPrefix + "download/resource").
 */
public class ServerConfig {
    public final String webBaseUrl;
    public final String apiBaseUrl;
    public final String resourceDownloadUrl;
    public final String targetUrlPrefix;
    public final String targetPathPrefix;
    public final String titleSuffix;

    public ServerConfig(String webBaseUrl, String apiBaseUrl, String resourceDownloadUrl,
                        String targetUrlPrefix, String targetPathPrefix, String titleSuffix) {
        this.webBaseUrl = webBaseUrl;
        this.apiBaseUrl = apiBaseUrl;
        this.resourceDownloadUrl = resourceDownloadUrl;
        this.targetUrlPrefix = targetUrlPrefix;
        this.targetPathPrefix = targetPathPrefix;
        this.titleSuffix = titleSuffix;
    }
}
