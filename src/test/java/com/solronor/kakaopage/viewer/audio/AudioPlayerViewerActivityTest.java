package com.solronor.kakaopage.viewer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Messenger;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DownloadItem;
import unnamed.ViewerDownloadManager;

/**
 * The audio preview as openViewer starts it for the SD04 package of the stand-in server, with the
 * package's slide.xml in its folder and its streamed files registered as the download leaves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class AudioPlayerViewerActivityTest {
    /**
     * Deleted after each test, so every test gets a fresh package folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private EditorStandInServer server;
    private JsonObject downloadData;
    /**
     * The package folder; its path goes into the mpodo extra and is the base of every path in the
     * asserted DrmResource.
     */
    private File folder;

    @Before
    public void download() throws Exception {
        server = EditorStandInServer.start(0, new File("stubs/server/content"));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/api/get_download_data").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("download_key=sd04-audio".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            downloadData = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("downloadData");
        }
        // The folder is named after slide_id, as a downloaded package folder would be.
        folder = tmp.newFolder(downloadData.get("slide_id").getAsString());
        // Only slide.xml is copied; the audio file itself is not in the folder.
        Files.copy(new File("stubs/server/content/audio/slide.xml").toPath(), new File(folder, "slide.xml").toPath());
        // the streamed files by page number, and the DRM key, as the download registers them
        JsonObject meta = JsonParser.parseString(downloadData.get("resource_meta").getAsString()).getAsJsonObject();
        List<DownloadItem> items = new ArrayList<>();
        // The loop runs up to totalCount inclusive, so there are totalCount + 1 slots and the page
        // number no indexes one directly; with a totalCount of 1 there are slots 0 and 1.
        for (int i = 0; i <= meta.get("totalCount").getAsInt(); i++) {
            items.add(new DownloadItem());
        }
        JsonArray files = meta.getAsJsonArray("files");
        for (int i = 0; i < files.size(); i++) {
            JsonObject file = files.get(i).getAsJsonObject();
            KSStreamingMetaData item = new KSStreamingMetaData();
            item.id = file.get("id").getAsString();
            item.name = file.get("name").getAsString();
            item.size = file.get("size").getAsDouble();
            item.type = file.get("type").getAsInt();
            item.no = file.get("no").getAsInt();
            item.drmsize = new long[] {file.getAsJsonArray("drmsize").get(0).getAsLong()};
            // A file whose no is larger than totalCount would throw IndexOutOfBoundsException
            // here.
            items.get(item.no).metaDataList.add(item);
        }
        // The manager is shared through GlobalApplication.instance, so these entries are what the
        // viewer and service read under this slide_id.
        ViewerDownloadManager manager = GlobalApplication.instance.networkManager;
        manager.downloadItems.put(downloadData.get("slide_id").getAsString(), items);
        manager.drmKey = downloadData.get("drm_key").getAsString();
    }

    @After
    public void stop() {
        server.stop();
    }

    private AudioPlayerViewerActivity open() throws InterruptedException {
        Intent intent = new Intent().setClassName("com.kakao.page.partner", AudioPlayerViewerActivity.class.getName())
                .putExtra("mpodo", "file://" + folder.getAbsolutePath())
                .putExtra("title", downloadData.get("title").getAsString())
                .putExtra("sna", downloadData.get("password").getAsString())
                .putExtra("pcsa", downloadData.get("slide_id").getAsString());
        AudioPlayerViewerActivity activity = Robolectric.buildActivity(AudioPlayerViewerActivity.class, intent).setup().get();
        // slide.xml is read on a thread of its own
        for (int i = 0; i < 1000 && shadowOf(activity).peekNextStartedService() == null && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void viewerStartsTheServiceWithThePackagesResource() throws Exception {
        AudioPlayerViewerActivity activity = open();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(AudioService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.solronor.kakaopage.viewer.audio.action.INITIATE_AUDIO", service.getAction());
        // The Messenger is the channel the service uses to report back to the viewer.
        assertTrue(service.getParcelableExtra("KL0SfBPUs0") instanceof Messenger);
        DrmResource resource = service.getParcelableExtra("bkOP5KOoKb");
        assertEquals(folder.getAbsolutePath() + "/audio.mp3", resource.drmFilePath);
        assertEquals(folder.getAbsolutePath(), resource.downloadTargetFolder);
        assertEquals("audio.mp3", resource.downloadFilename);
        // 204800 is the drmsize registered for the file in download.
        assertEquals(204800L, resource.drmFileSize);
        assertEquals("audio-drm-key", resource.drmKey);
        assertEquals(downloadData.get("slide_id").getAsString(), resource.productId);
        assertEquals("Stand-in Audio", resource.title);
        // The message argument prints the URL when the check fails.
        assertTrue(resource.downloadSourceUrl, resource.downloadSourceUrl.contains("filename=audio.mp3&length=204800"));
        assertTrue(resource.localStreamingUrl, resource.localStreamingUrl.endsWith(resource.drmFilePath));
        assertEquals(0, service.getIntExtra("WL81STFDQH", -1));
        // The viewer's own intent is passed along in the service intent, and this checks it is
        // equal to the one sent.
        assertEquals(activity.getIntent(), service.getParcelableExtra("XFgrlZeN1O"));
        // The seek bar's max is set to the file's DRM size, 204800, not to a duration.
        assertEquals(204800, ((android.widget.SeekBar) activity.findViewById(com.solronor.kakaoslide.R.id.audio_seekbar)).getMax());
    }

    @Test
    public void drmRefusalEndsInTheDownloadDialogWithItsCode() throws Exception {
        AudioPlayerViewerActivity activity = open();
        Intent service = shadowOf(activity).getNextStartedService();
        // Runs the intent the viewer sent through a real service, whose DRM client refuses and
        // reports the failure back through the Messenger.
        Robolectric.buildService(AudioService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // the service's own messages for the refused client and download, then the viewer's dialog
        assertTrue(ShadowToast.showedToast("다운로드 준비 중 오류가 발생했습니다.\n\n상태코드: S1015"));
        assertEquals("다운로드 시작 중 오류가 발생했습니다.\n\n상태코드: S1015", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog carries the numeric code without the S prefix of the toasts.
        assertEquals("The audio download failed.\n(에러코드:1015)\n\nTry again?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button retry = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        Button close = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Try again", retry.getText().toString());
        assertEquals("Close", close.getText().toString());

        // Close finishes the viewer and stops the service it started.
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(AudioService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void retryAsksTheServiceToDownloadAgain() throws Exception {
        AudioPlayerViewerActivity activity = open();
        Intent service = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(AudioService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(activity).getNextStartedService();
        assertEquals("com.solronor.kakaopage.viewer.audio.action.DOWNLOAD_AGAIN", again.getAction());
        // The retry carries a DrmResource for the same file as the first start.
        assertEquals(((DrmResource) service.getParcelableExtra("bkOP5KOoKb")).drmFilePath,
                ((DrmResource) again.getParcelableExtra("bkOP5KOoKb")).drmFilePath);
        // Unlike Close, Try again keeps the viewer open while the service downloads again.
        assertFalse(activity.isFinishing());
    }
}
