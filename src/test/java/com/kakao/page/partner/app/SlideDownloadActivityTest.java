package com.kakao.page.partner.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.kakao.page.partner.R;
import com.kakao.page.partner.standin.EditorStandInServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ConfigHolder;
import unnamed.DownloadManager;
import unnamed.ServerConfig;
import unnamed.ServerConfigs;
import unnamed.ThreadedMessageQueue;

@RunWith(RobolectricTestRunner.class)
public class SlideDownloadActivityTest {
    /**
     * The source package that the downloaded folder is compared against, file for file and byte
     * for byte.
     */
    private static final File EPUB = new File("stubs/server/content/epub");
    private EditorStandInServer server;
    /**
     * The config in place before the test, put back into both holders by stopServer().
     */
    private ServerConfig setting;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the server take a free port, which is read back through port().
        server = EditorStandInServer.start(0, new File("stubs/server/content"));
        setting = ServerConfigs.current;
        System.setProperty(ServerConfigs.SERVER_PROPERTY, "http://localhost:" + server.port() + "/");
        // the setting as the app reads it at start
        ServerConfigs.current = ServerConfigs.fromBase(System.getProperty(ServerConfigs.SERVER_PROPERTY));
        ConfigHolder.config = ServerConfigs.current;
        // the queues' threads end with each test, the manager lives on in the test process
        DownloadManager.getInstance().queues.clear();
        DownloadManager.getInstance().requestMaps.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerConfigs.SERVER_PROPERTY);
        ServerConfigs.current = setting;
        ConfigHolder.config = setting;
    }

    /**
     * The key is passed as the "download_key" extra, as the main screen does. setup() runs through
     * resume, so the download starts here.
     */
    private static SlideDownloadActivity start(String key) {
        Intent intent = new Intent().putExtra("download_key", key);
        ActivityController<SlideDownloadActivity> controller =
                Robolectric.buildActivity(SlideDownloadActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Polls the main looper every 20 ms for up to 20 s, then asserts the condition. A download
     * that never finishes fails the test instead of hanging it.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A task that holds its thread until hold is counted down. */
    private static Runnable waitOn(CountDownLatch hold) {
        // Restores the interrupt flag so the thread running the task still sees the interruption.
        return () -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };
    }

    /**
     * Collects relative paths joined with '/' (for example "a/b.txt") and leaves out every
     * package.properties at any depth. A missing folder, where listFiles returns null, adds
     * nothing.
     */
    private static List<String> files(File dir, String prefix, List<String> out) {
        File[] children = dir.listFiles();
        for (File child : children != null ? children : new File[0]) {
            if (child.isDirectory()) {
                files(child, prefix + child.getName() + "/", out);
            } else if (!child.getName().equals("package.properties")) {
                out.add(prefix + child.getName());
            }
        }
        return out;
    }

    @Test
    public void downloadWritesEveryFileOfThePackageAndOpensItsViewer() throws Exception {
        SlideDownloadActivity activity = start("sd02-epub");
        // peek leaves the intent queued so that get can read it next.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.solronor.kakaopage.viewer.epub2.EpubViewer2Activity", viewer.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        File folder = new File(activity.filePath);
        List<String> expected = files(EPUB, "", new ArrayList<>());
        // The count is checked first, so extra or missing files fail before the byte comparison.
        assertEquals(expected.size(), files(folder, "", new ArrayList<>()).size());
        for (String name : expected) {
            assertArrayEquals(name, Files.readAllBytes(new File(EPUB, name).toPath()),
                    Files.readAllBytes(new File(folder, name).toPath()));
        }
        // taskId is the temporary folder path, and it must be gone once the package is in place.
        assertFalse(new File(activity.taskId).exists());

        assertEquals("file://" + activity.filePath, viewer.getStringExtra("mpodo"));
        assertEquals("Stand-in EPUB", viewer.getStringExtra("title"));
        assertEquals("epub-pass", viewer.getStringExtra("sna"));
        assertEquals(activity.sourceKey, viewer.getStringExtra("pcsa"));
        assertNotNull(activity.sourceKey);
        assertEquals(activity.downloadManager.getFontDirPath(activity), viewer.getStringExtra("font_dir_path"));
    }

    @Test
    public void anUnknownKeyEndsInTheErrorDialog() throws Exception {
        SlideDownloadActivity activity = start("no-such-key");
        waitFor(() -> activity.dialogShown);
        // dialogShown is set before the dialog fragment is attached, so one more idle lets the
        // fragment show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The positive button has to finish the screen, and by then no viewer must have been
        // started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anErrorWhileInTheBackgroundShowsItsDialogOnReturn() throws Exception {
        // the request waits behind this task until the screen is stopped
        CountDownLatch hold = new CountDownLatch(1);
        // The serial executor runs one task at a time, so the download request queued after this
        // one cannot run until hold is released.
        AsyncTask.SERIAL_EXECUTOR.execute(waitOn(hold));
        ActivityController<SlideDownloadActivity> controller = Robolectric.buildActivity(SlideDownloadActivity.class,
                new Intent().putExtra("download_key", "no-such-key")).setup();
        // After saveInstanceState and stop, the screen is in the background with its state saved
        // when the error arrives. The test requires the dialog to still appear once the screen
        // returns.
        controller.pause().saveInstanceState(new Bundle()).stop();
        hold.countDown();
        SlideDownloadActivity activity = controller.get();
        waitFor(() -> activity.dialogShown);
        // The dialog fragment must be showing after start and resume.
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(fragment.getDialog().isShowing());
    }

    @Test
    public void cancelRemovesThePartialFilesAndCloses() throws Exception {
        // the file queue waits until the API reply is in, so the files land in the temp folder while
        // their callbacks wait on the main thread
        ThreadedMessageQueue queue = DownloadManager.getInstance().getQueue("KS_EDITOR_DOWNLOAD");
        queue.startThread();
        CountDownLatch hold = new CountDownLatch(1);
        // The posted task holds the queue's thread until the API reply has arrived, as the comment
        // above describes.
        queue.handler.post(waitOn(hold));
        SlideDownloadActivity activity = start("sd02-epub");
        // A non-null taskId means the temporary folder has been chosen, so releasing the queue now
        // sends the files there.
        waitFor(() -> activity.taskId != null);
        hold.countDown();
        File temp = new File(activity.taskId);
        int count = files(EPUB, "", new ArrayList<>()).size();
        // Only sleeps and never idles the main looper, so the files' callbacks stay queued and the
        // download cannot complete and open the viewer before cancel.
        long end = System.currentTimeMillis() + 20000;
        while (files(temp, "", new ArrayList<>()).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(count, files(temp, "", new ArrayList<>()).size());

        // Cancel with every file in the temporary folder must finish the screen, delete that
        // folder and start no viewer.
        activity.findViewById(R.id.button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(temp.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
