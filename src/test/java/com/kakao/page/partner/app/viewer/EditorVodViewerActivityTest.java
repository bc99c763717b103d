package com.kakao.page.partner.app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kakao.page.partner.standin.EditorStandInServer;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.kakaoslide.common.GlobalApplication;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ViewerDownloadManager;

/** The video preview as openViewer starts it for the SD05 package of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class EditorVodViewerActivityTest {

    /**
     * One test covers the whole path from the server's reply to the toast shown for the refusal.
     */
    @Test
    public void videoPackageEndsInTheDrmRefusal() throws Exception {
        JsonObject data;
        // Port 0 is passed to start, and the port actually used is read back through server.port()
        // when the URL is built.
        EditorStandInServer server = EditorStandInServer.start(0, new File("stubs/server/content"));
        // The finally block stops the server even when the request or the parse throws, and the
        // server is needed only until the reply has been read.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/api/get_download_data").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write("download_key=sd05-video".getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("downloadData");
            }
        } finally {
            server.stop();
        }
        // resource_meta is a JSON document inside a string, so it is parsed a second time; only
        // the first entry of files is used.
        JsonObject file = JsonParser.parseString(data.get("resource_meta").getAsString()).getAsJsonObject()
                .getAsJsonArray("files").get(0).getAsJsonObject();
        KSStreamingMetaData video = new KSStreamingMetaData();
        video.id = file.get("id").getAsString();
        video.name = file.get("name").getAsString();
        video.type = file.get("type").getAsInt();
        // A one-element array holding the file's first drmsize value.
        video.drmsize = new long[] {file.getAsJsonArray("drmsize").get(0).getAsLong()};

        // the extras openViewer puts for SD05
        String fileName = ViewerDownloadManager.getMediaName(video);
        // drmsize has only index 0, so this lookup works only while getDrmtype returns 0 for this
        // metadata; any other index throws ArrayIndexOutOfBoundsException.
        long fileSize = video.drmsize[video.getDrmtype()];
        // The download URL is built from the same file name and size that go into dmfn and dmfs,
        // so all three describe the same file.
        Intent intent = new Intent().setClassName("com.kakao.page.partner", EditorVodViewerActivity.class.getName())
                .putExtra("mpodo", "file:///data/contents/" + data.get("slide_id").getAsString())
                .putExtra("title", data.get("title").getAsString())
                .putExtra("sna", data.get("password").getAsString())
                .putExtra("pcsa", data.get("slide_id").getAsString())
                .putExtra("dmfn", fileName)
                .putExtra("dmfs", fileSize)
                .putExtra("dmdul", ViewerDownloadManager.buildDownloadUrl(video, fileName, fileSize))
                .putExtra("dmkkkky", data.get("drm_key").getAsString());
        EditorVodViewerActivity activity = Robolectric.buildActivity(EditorVodViewerActivity.class, intent).setup().get();
        // Drains the tasks posted during setup, including the one that shows the refusal toast.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/data/contents/" + data.get("slide_id").getAsString() + "/video.mp4", activity.videoInfo.localFilePath);
        // 204800 is the drmsize value the package reports, carried through the dmfs extra.
        assertEquals(204800L, activity.videoInfo.fileSize);
        assertEquals("video-drm-key", activity.videoInfo.contentKey);
        // the DRM client refuses to start: the viewer's message with the code, and no player
        assertEquals("다운로드 준비 중 오류가 발생했습니다.\n\n상태코드: S1015", ShadowToast.getTextOfLatestToast());
        // No activity has been started, so the refusal stops the viewer before any player is
        // launched.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The viewer is not finishing after the refusal; it stays open with the toast showing.
        assertFalse(activity.isFinishing());
    }
}
