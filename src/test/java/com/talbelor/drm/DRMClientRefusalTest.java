package com.talbelor.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Another sandbox than ResourceIdsTest's (graphics mode), as the viewers' screenshot tests use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DRMClientRefusalTest {
    @Test
    public void downloadAndPrepareAreRefusedWithTheDrmInitCode() {
        final List<String> events = new ArrayList<>();
        long size = 3000000L;
        // As VodViewerActivity.onCreate and AudioService.startDownload call it.
        int init = DRMClient.InitTalbelorDRMClient(new DRMClient.DownloadListener() {
            @Override
            public void onDownload(String mediaPath, int result, long value) {
                events.add(mediaPath + " " + result + " " + value);
            }
        }, DRMClient.OPERATION_DOWNLOAD, (int) (size / 200000));
        int download = DRMClient.StartDownload("http://localhost/v.mp4", "/data/media", "v.mp4", size,
                "key", "user", "product", "deviceKey", "2099-01-01", 9999);
        int prepare = DRMClient.PrepareMediaPlay("/data/media/v.mp4", "http://localhost/v.mp4", "key", "user",
                "product", "deviceKey");

        assertEquals(DRMClient.RESULT_FAIL_DRM_INIT, init);
        assertEquals(DRMClient.RESULT_FAIL_DRM_INIT, download);
        assertEquals("[/data/media/v.mp4 5 1015]", events.toString());
        assertEquals(DRMClient.RESULT_FAIL_DRM_INIT, prepare);
        // One DRMClient (and one load of its library) for every sandbox: see DrmClassLoaderConfigurer.
        assertNotSame(getClass().getClassLoader(), DRMClient.class.getClassLoader());
    }
}
