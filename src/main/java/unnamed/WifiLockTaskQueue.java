/*
 * Runs queued download requests one at a time on a background AsyncTask while holding a Wi-Fi
 * lock. enqueue adds a request and calls startNext, which starts the head request and acquires the
 * lock. The running request stays at the head until onTaskFinished or cancel removes it, clears
 * the worker, releases the lock and starts the next one.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.solronor.kakaoslide.common.GlobalApplication;

import java.util.ArrayList;

public class WifiLockTaskQueue {

	public ArrayList<DownloadRequest> tasks = new ArrayList<DownloadRequest>();
	public WifiManager.WifiLock wifiLock;
	/**
	 * True while a worker runs; startNext returns at once while it is set.
	 */
	public boolean busy = false;
	public WorkerTask worker;

	public class WorkerTask extends AsyncTask<DownloadRequest, Runnable, DownloadRequest> {

		public DownloadRequest currentTask;

		public void publish(Runnable runnable) {
			this.publishProgress(runnable);
		}

		@Override
		public DownloadRequest doInBackground(DownloadRequest... tasks) {
			// Only the first argument is used; startNext always passes exactly one request.
			currentTask = tasks[0];
            currentTask.perform();
            return currentTask;
		}

		/**
		 * Runs on the main thread after doInBackground; an incomplete result goes through cancel,
		 * which still clears the worker and starts the next request.
		 */
		@Override
		public void onPostExecute(DownloadRequest result) {
			super.onPostExecute(result);
            if (result.isCompleted()) {
                onTaskFinished(result);
            } else {
                WifiLockTaskQueue.this.cancel(result);
            }
		}

		@Override
		public void onProgressUpdate(Runnable... params) {
			super.onProgressUpdate(params);
			params[0].run();
		}

	}

	public synchronized void enqueue(DownloadRequest task) {
        task.enqueued = true;
		task.taskQueue = this;
		tasks.add(task);
		startNext();
	}

	public synchronized void onTaskFinished(DownloadRequest task) {
		this.getClass().getSimpleName();
		this.getClass().getSimpleName();
		task.toString();
		((FileDownloadTask) task).targetFile.toString();
		this.getClass().getSimpleName();
		if (tasks.remove(task)) {
            this.getClass().getSimpleName();
            this.getClass().getSimpleName();
            task.toString();
            ((FileDownloadTask) task).targetFile.toString();
            this.getClass().getSimpleName();
        }
        // Clears the worker and starts the next request only when the finished request is the one
        // the current worker runs.
        if (worker != null && worker.currentTask == task) {
			worker = null;
			updateWifiLock(false);
			startNext();
		}
	}

	public synchronized void cancel(DownloadRequest task) {
        tasks.remove(task);
        if (worker != null && worker.currentTask == task) {
            worker = null;
            updateWifiLock(false);
            startNext();
        }
	}

	/**
	 * Off the main thread, the runnable is handed over through the worker's progress updates,
	 * which run it on the main thread; when there is no worker it is not run.
	 */
	public void runOnMainThread(Runnable task) {
		if (AppUtils.isMainThread()) {
			task.run();
		} else if (worker != null) {
			worker.publish(task);
		}
	}

	/**
	 * Creates and acquires a lock only when none is held, and drops it after release so the next
	 * start creates a new one.
	 */
	public final void updateWifiLock(boolean busy) {
		this.busy = busy;
		final Context context = GlobalApplication.getAppContext();
		if (busy) {
			if (wifiLock == null) {
				WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				wifiLock = manager.createWifiLock("wifilock");
				wifiLock.setReferenceCounted(true);
				wifiLock.acquire();
			}
		} else {
			if (wifiLock != null) {
				wifiLock.release();
				wifiLock = null;
			}
		}
	}

	public final synchronized void startNext() {
		if (busy) {
			return;
		}
		int size = tasks.size();
		if (size == 0) {
			updateWifiLock(false);
			return;
		}

		DownloadRequest task = tasks.get(0);
        // A head request not marked as enqueued is not started, and the queue stays idle until the
        // next enqueue, finish or cancel call.
        if (task.enqueued) {
            worker = new WorkerTask();
            worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
            updateWifiLock(true);
        }
	}

}
