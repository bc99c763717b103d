package unnamed;

import android.content.Context;

import com.kakao.page.partner.app.SlideDownloadActivity;
import com.solronor.kakaoslide.api.model.KSlideDownloadMetaData;

import java.io.File;
import java.util.ArrayList;

/**
 * Follows the file downloads of one content on the download screen. Each finished file counts
 * towards the progress bar; when all are done the files move from the temp directory (taskId) into
 * the content directory and the viewer opens. A file that fails after its last attempt ends the
 * download as cancelled, with the error dialog.
 */
public class DownloadProgressListener implements ResponseHolder {
    public final Context context;
    public final String taskId;
    public final SlideDownloadActivity activity;
    public final Double totalSize;
    public final ArrayList<KSlideDownloadMetaData> metaDataList;
    public final ArrayList<FileDownloadTask> tasks;
    public final String password;
    public final String drmKey;
    public final String slideId;
    public int finishedCount = 0;
    public double downloadedSize = 0;

    public DownloadProgressListener(Context context, String taskId, SlideDownloadActivity activity,
            Double totalSize, ArrayList<KSlideDownloadMetaData> metaDataList, ArrayList<FileDownloadTask> tasks,
            String password, String drmKey, String slideId) {
        this.context = context;
        this.taskId = taskId;
        this.activity = activity;
        this.totalSize = totalSize;
        this.metaDataList = metaDataList;
        this.tasks = tasks;
        this.password = password;
        this.drmKey = drmKey;
        this.slideId = slideId;
    }

    @Override
    public void onResult(FileDownloadTask task) {
        if (!activity.cancelled && !task.isDone()) {
            activity.cancelDownload();
        }
    }

    @Override
    public void onComplete(FileDownloadTask task) {
    }

    @Override
    public void onProgress(FileDownloadTask task, float progress) {
    }

    @Override
    public void onFinished(FileDownloadTask task) {
        if (activity.cancelled || !task.isDone()) {
            return;
        }
        int index = tasks.indexOf(task);
        if (index >= 0 && index < metaDataList.size()) {
            KSlideDownloadMetaData metaData = metaDataList.get(index);
            metaData.setProgress(1);
            downloadedSize += metaData.getSize();
        }
        finishedCount++;
        if (activity.downloadProgressBar != null && totalSize != null && totalSize > 0) {
            activity.downloadProgressBar.setProgress((int) Math.min(100, downloadedSize * 100 / totalSize));
        }
        if (finishedCount < tasks.size()) {
            return;
        }
        if (taskId != null) {
            move(new File(taskId), new File(activity.filePath));
            activity.downloadManager.deleteContent(taskId);
        }
        activity.openViewer();
    }

    /** Moves every file under from to the same relative path under to, making folders as needed. */
    private static void move(File from, File to) {
        File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        to.mkdirs();
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                move(child, target);
            } else {
                target.delete();
                child.renameTo(target);
            }
        }
    }
}
