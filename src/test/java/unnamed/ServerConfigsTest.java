package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServerConfigsTest {

    @Test
    public void everyAddressComesFromTheOneBase() {
        ServerConfig config = ServerConfigs.fromBase("http://editor.test:9090");
        assertEquals("http://editor.test:9090/", config.webBaseUrl);
        assertEquals("http://editor.test:9090/api/get_download_data", config.apiBaseUrl + "get_download_data");
        assertEquals("http://editor.test:9090/resource", config.resourceDownloadUrl);
        // the target form of a resource download: prefix + target + path prefix + "download/resource"
        assertEquals("http://editor.test:9090/T7/download/resource",
                config.targetUrlPrefix + "T7" + config.targetPathPrefix + "download/resource");
    }
}
