/*
 * Fetches download data for a key taken from the intent, then lets the user cancel, shows an error
 * dialog, or opens the matching viewer. onCreate builds an EDITOR_GET_DOWNLOAD_DATA request whose
 * responses go to SlideDownloadListener. The static helpers build one file download task per
 * resource and fill metadata lists. openViewer chooses a viewer activity from contentType and
 * passes the stored fields as intent extras, so those fields must be set before it runs. The
 * cancelled flag lets cancellation run once, and dialogShown turns Back from a toast into
 * finishing the activity.
 */
package com.kakao.page.partner.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.page.partner.R;
import com.kakao.page.partner.app.viewer.EditorHumorViewerActivity;
import com.kakao.page.partner.app.viewer.EditorTalkViewerActivity;
import com.kakao.page.partner.app.viewer.EditorVodViewerActivity;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.kakaopage.viewer.audio.AudioPlayerViewerActivity;
import com.solronor.kakaopage.viewer.comicviewer.ComicViewerActivity;
import com.solronor.kakaopage.viewer.epub2.EpubViewer2Activity;
import com.solronor.kakaoslide.api.model.KSlideDownloadMetaData;
import com.solronor.kakaoslide.api.model.server.VodDrmType;
import com.solronor.kakaoslide.common.PageBaseActionBarFragmentActivity;
import com.solronor.kakaoslide.viewer.page.activity.SlideViewerActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.ApiRequest2;
import unnamed.AlertDialogBuilder;
import unnamed.AppUtils;
import unnamed.BaseDialogFragment;
import unnamed.CacheEntry;
import unnamed.DownloadCache;
import unnamed.DownloadManager;
import unnamed.DownloadManager2;
import unnamed.DownloadRequest;
import unnamed.EditorApiRequest;
import unnamed.FileDownloadTask;
import unnamed.ServerConfig;
import unnamed.ServerConfigs;
import unnamed.SlideDownloadListener;
import unnamed.StringHelper;
import unnamed.UrlDownloadTask;
import unnamed.ViewerDownloadManager;

public class SlideDownloadActivity extends PageBaseActionBarFragmentActivity {
    public Context appContext;
    public TextView statusTextView;

    public DownloadManager2 downloadManager;
    /**
     * Code that selects the viewer in openViewer; the default SD01, like any code not listed
     * there, opens the slide viewer.
     */
    public String contentType = "SD01";
    public String title = null;
    public String sourceKey = null;
    /**
     * Keys of downloads queued in the shared DownloadManager; cancelPendingDownloads cancels the
     * ones still running.
     */
    public String[] pendingKeys;
    public String downloadKey;
    public ApiRequest2 downloadTask;

    /**
     * Set by the first cancel, so a second tap on the button or a later cancelDownload call does
     * nothing.
     */
    public boolean cancelled;
    /**
     * Once an error dialog has been shown, Back finishes the activity instead of showing a toast.
     */
    public boolean dialogShown = false;

    public String filePath;
    public String contentName;
    public String contentUrl;
    public String deviceKey;
    public String viewType;
    public String episodeUrl;
    public String drmTypeName;
    public String playerPath;
    public String playerTitle;
    public Integer videoWidth;
    public Integer videoHeight;
    public KSStreamingMetaData[] streamingMetaData;
    public String drmKey;
    public String taskId;
    public ProgressBar downloadProgressBar = null;

    /**
     * Builds one download task for a resource and appends it to pendingDownloads. Without a
     * target, the URL is based on resourceDownloadUrl. With a target, the base is assembled from
     * targetUrlPrefix, the target, targetPathPrefix and "download/resource". In both cases the id,
     * name and size are added by buildKidsUrl.
     */
    public static void addDownloadItem(final SlideDownloadActivity activity, final List pendingDownloads,
            final KSlideDownloadMetaData resource, final String targetDirectory) {
        final String url;

        if (resource.getTarget() == null) {
            url = AppUtils.buildKidsUrl(ServerConfigs.current.resourceDownloadUrl, resource.getId(),
                    resource.getName(), resource.getSize().longValue());
        } else {
            ServerConfig config = ServerConfigs.current;
            StringBuilder builder = new StringBuilder();
            url = AppUtils.buildKidsUrl(StringHelper.concatThreeStrings(config.targetUrlPrefix, resource.getTarget(),
                    StringHelper.appendTwoStrings(builder, config.targetPathPrefix, "download/resource")),
                    resource.getId(), resource.getName(), resource.getSize().longValue());
        }

        // The file is saved as targetDirectory/name. A name that resolves outside the directory,
        // for example one containing "../", makes the method return without adding a task.
        final String localPath = StringHelper.concatThreeStrings(targetDirectory, "/", resource.getName());
        if (!isInsideDirectory(targetDirectory, localPath)) {
            return;
        }

        // The task retries automatically with a retry count of 15 and a connect timeout of 20000.
        // It records the expected size and is tagged with the resource id.
        final UrlDownloadTask req = new UrlDownloadTask(url, localPath, null);
        req.autoRetry = true;
        req.retryCount = 15;
        req.connectTimeout = 20000;
        req.fileSize = resource.getSize().longValue();
        req.tag = resource.getId();

        // For streaming resources that carry a download id, that id replaces the resource id as
        // the tag.
        if (resource instanceof KSStreamingMetaData) {
            final KSStreamingMetaData m = (KSStreamingMetaData) resource;
            if (m.getDownloadId() != null) {
                m.getDownloadId();
                m.getName();

                req.tag = m.getDownloadId();
            }
        }

        pendingDownloads.add(req);
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix test.
     * The trailing separator stops a sibling from matching. For example, base /a/dir/ accepts
     * /a/dir/x.png but rejects /a/dir2/x.png and /a/dir/../x.png. An IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(String directory, String path) {
        try {
            String base = new File(directory + "/").getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Resets progress to 0 before adding, so every queued item starts from zero.
     */
    public static void queueMetaData(SlideDownloadActivity activity, List list, KSlideDownloadMetaData metaData) {
        metaData.setProgress(0f);
        list.add(metaData);
    }

    /**
     * Cancels only requests that are still found in the shared manager and are not done. A null
     * pendingKeys means nothing is cancelled.
     */
    public final void cancelPendingDownloads() {
        if (pendingKeys != null) {
            for (String key : pendingKeys) {
                final DownloadRequest req = DownloadManager.getInstance().getRequest(key);
                if (req != null && !req.isDone()) {
                    DownloadManager.getInstance().cancel(key);
                }
            }
        }
    }

    /**
     * A null or empty message leaves the fragment without arguments, so it shows its default
     * failure text.
     */
    public void showErrorDialog(String message) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        if (!TextUtils.isEmpty(message)) {
            Bundle args = new Bundle();
            args.putString("message", message);
            fragment.setArguments(args);
        }

        // show() throws IllegalStateException once the activity state has been saved. The fallback
        // then adds the fragment with commitAllowingStateLoss, so the dialog still appears.
        try {
            fragment.show(getSupportFragmentManager(), "dialog");
        } catch (IllegalStateException e) {
            String errorText = SlideDownloadActivity.class.getSimpleName() + ":" + e;
            getSupportFragmentManager().beginTransaction().add(fragment, "dialog").commitAllowingStateLoss();
        }
        // Set in both paths, so from here on Back closes the activity.
        dialogShown = true;
    }

    @SuppressLint("ValidFragment")
    public static class ErrorDialogFragment extends BaseDialogFragment {
        @Override
        public void onDismiss(final DialogInterface dialog) {
            super.onDismiss(dialog);
            final Activity activity = getHostActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Without a host activity, no dialog is created.
            if (getHostActivity() == null) return null;

            String message;
            // Arguments exist only when showErrorDialog got a non-empty message; otherwise the
            // default failure text is used.
            if (arguments != null) {
                message = arguments.getString("message");
            } else {
                message = "로딩을 실패하였습니다.";
            }

            final AlertDialogBuilder.Builder alertDialogBuilder = AppUtils.createAlertDialogBuilder(getHostActivity());
            alertDialogBuilder.params.mMessage = message;
            alertDialogBuilder.params.mPositiveButtonText = "확인";
            alertDialogBuilder.params.mPositiveButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dismiss();
                }
            };
            alertDialogBuilder.params.mCancelable = false;
            return alertDialogBuilder.create();
        }
    }

    /**
     * Runs once. It stops queued downloads, deletes the stored content for taskId, and shows the
     * default error dialog, whose dismissal finishes the activity.
     */
    public void cancelDownload() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        cancelPendingDownloads();
        downloadManager.deleteContent(taskId);
        showErrorDialog(null);
    }

    /**
     * Each branch creates the intent and adds its type-specific extras. The common extras follow,
     * and then this activity finishes so Back does not return to the download screen.
     */
    public void openViewer() {
        Intent intent;
        if ("SD03".equals(contentType)) {
            // 코믹 뷰어
            intent = new Intent(this, ComicViewerActivity.class);
        } else if ("SD02".equals(contentType)) {
            // EPUB 뷰어
            intent = new Intent(getApplicationContext(), EpubViewer2Activity.class);
        } else if ("SD04".equals(contentType)) {
            // 오디오 프리뷰
            intent = new Intent(this, AudioPlayerViewerActivity.class);
        } else if ("SD05".equals(contentType)) {
            // 비디오 프리뷰
            intent = new Intent(this, EditorVodViewerActivity.class);
        } else if ("SD07".equals(contentType)) {
            // 톡 뷰어
            intent = new Intent(this, EditorTalkViewerActivity.class);
            intent.putExtra("kcul", contentUrl);
            intent.putExtra("dk", deviceKey);
            intent.putExtra("tvt", viewType);
            intent.putExtra("kud", downloadKey);
        } else if ("SD08".equals(contentType)) {
            // 유머 뷰어
            intent = new Intent(this, EditorHumorViewerActivity.class);
            intent.putExtra("kenu", episodeUrl);
            // 이름이 일치하는 DRM 타입을 찾고, 없으면 UNKNOWN
            VodDrmType drmType = VodDrmType.UNKNOWN;
            if (!TextUtils.isEmpty(drmTypeName)) {
                for (VodDrmType type : VodDrmType.values()) {
                    // compareToIgnoreCase returns 0 for names that differ only in case, and the
                    // first match in declaration order wins.
                    if (type.drmName.compareToIgnoreCase(drmTypeName) == 0) {
                        drmType = type;
                        break;
                    }
                }
            }
            intent.putExtra("kdt", drmType);
            intent.putExtra("kp", playerPath);
            intent.putExtra("kt", playerTitle);
            intent.putExtra("kvw", videoWidth);
            intent.putExtra("kvh", videoHeight);
        } else {
            // 슬라이드 뷰어
            intent = new Intent(this, SlideViewerActivity.class);
        }

        intent.putExtra("mpodo", "file://" + filePath);
        intent.putExtra("title", title);
        intent.putExtra("sna", contentName);
        intent.putExtra("pcsa", sourceKey);
        intent.putExtra("font_dir_path", downloadManager.getFontDirPath(appContext));

        // The DRM extras come from the first streaming entry whose resource type ordinal is 3. If
        // no entry matches, the DRM extras are left out.
        if ("SD05".equals(contentType)) {
            for (final KSStreamingMetaData data : streamingMetaData) {
                if (KSlideDownloadMetaData.ResourceDataType.fromValue(data.getType()).ordinal() != 3) {
                    // 지정된 리소스 타입에 대해서만 처리
                    continue;
                }

                String drmFileName = ViewerDownloadManager.getMediaName(data);
                // The size stays -1 when no DRM size array exists. Otherwise the DRM type indexes
                // the array, so drmtype 1 picks drmsize[1].
                long drmFileSize = -1;
                long[] drmsize = data.getDrmsize();
                if (drmsize != null) {
                    drmFileSize = drmsize[data.getDrmtype()];
                }
                String dmdul = ViewerDownloadManager.buildDownloadUrl(data, drmFileName, drmFileSize);

                intent.putExtra("dmfn", drmFileName);
                intent.putExtra("dmfs", drmFileSize);
                intent.putExtra("dmdul", dmdul);
                intent.putExtra("dmkkkky", drmKey);

                // 첫 번째 항목만 사용
                break;
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Once an error dialog has been shown, Back leaves the screen. Otherwise it only shows a
        // toast, and the download keeps running.
        if (dialogShown) {
            finish();
            return;
        }

        String text = "다운로드를 취소하려면, 취소 버튼을 눌러주세요~";

        // 뒤로 가기로는 다운로드가 취소되지 않음.
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        // The flags are reset so a recreated activity starts not cancelled and with no dialog
        // shown.
        dialogShown = false;
        cancelled = false;
        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Without extras, downloadKey stays null and the request below is still sent with a
            // null download_key value.
            downloadKey = extras.getString("download_key");
        }

        setContentView(R.layout.editor_app_slide_download_activity);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        final TextView cancelStatus = (TextView) findViewById(
                R.id.textview_download_message);
        final String cancelStatusText = "데이터를 새로 읽어오고 있습니다. 잠시만 기다려 주십시오.";
        cancelStatus.setText(cancelStatusText);
        final Button cancelButton = (Button) findViewById(R.id.button_cancel);
        statusTextView = (TextView) findViewById(
                R.id.textview_editor_app_3g_connection);
        statusTextView.setText(appContext.getResources().getString(R.string.now_downloading));
        downloadManager = new DownloadManager2(appContext);

        final SlideDownloadListener dispatcher = new SlideDownloadListener(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("download_key", downloadKey);
        ApiRequest req = new EditorApiRequest();

        req.action = "EDITOR_GET_DOWNLOAD_DATA";
        req.application = getApplication();
        req.params = params;
        req.responseListener = dispatcher;

        // The request starts here only when its cache status is 2, after a cache entry is stored
        // if caching is enabled. With any other status this method does not start the task.
        downloadTask = req.createRequest();
        // 캐시 상태가 2일 때 요청을 직접 실행
        if (downloadTask.getCacheStatus() == 2) {
            if (downloadTask.cacheEnabled) {
                DownloadCache.getInstance().put(downloadTask.getCacheKey(), new CacheEntry());
            }
            downloadTask.task.start(null, false);
        }

        cancelButton.setText("취소");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelled) {
                    return;
                }

                // Like cancelDownload, but it also stops the data request if it is still running.
                // It finishes directly without showing an error dialog.
                cancelled = true;
                boolean canceled = false;
                if (downloadTask != null) {
                    // 이미 완료된 요청은 취소하지 않음
                    canceled = downloadTask.task != null && downloadTask.task.isDone();
                }
                if (downloadTask != null && !canceled) {
                    FileDownloadTask dt = downloadTask.task;
                    if (dt != null) {
                        dt.cancel();
                    }
                }
                cancelPendingDownloads();
                downloadManager.deleteContent(taskId);
                finish();
            }
        });

        // Assigned last, after the request may already have started, so this field is null until
        // this line runs.
        downloadProgressBar = (ProgressBar) findViewById(R.id.progressbar_download);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
