package com.talbelor.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.StringHelper;

public class TalbelorMediaPlayer {
	private static final String TAG = "TalbelorMediaPlayer";
	private static TalbelorMediaPlayer mSelf = null;
	/**
	 * Public and replaced by every playMP4Video call, so the latest caller gets later callbacks,
	 * including those from finishPlayer.
	 */
	public TalbelorMediaPlayerListenerInterface mListener = null;
	/**
	 * Set only through setMediaPath and read only by finishPlayer; the launch methods do not
	 * update it.
	 */
	private String mMediaPath;
	private final static boolean PLAYER_LOG_PRINT = false;
	
	public interface VodIntentSetter {
		Intent appendData(Intent intent);
		/**
		 * VodPlayerActivity 클래스가 아닌 외부에서 재정의한 Activity 클래스를 지정한다.
		 * 단. AndroidManifest.xml을 이에 맞춰 수정해야 한다.
		 */
		Class<? extends VodPlayerActivity> getVodPlayerActivityClass();
	}
	
	public interface TalbelorMediaPlayerActivityRequestCodeGetter {
	    public int getTalbelorMediaPlayerActivityRequestCode();
	}

	private TalbelorMediaPlayer() {
	}

	/**
	 * Created on the first call without synchronisation; every caller then shares one listener and
	 * media path.
	 */
	public static TalbelorMediaPlayer getInstance() {
		if (null == mSelf) {
			mSelf = new TalbelorMediaPlayer();
		}

		return mSelf;
	}

	private static Intent makePlayMP4Intent(Class<? extends VodPlayerActivity> vodPlayerActivityClass, Context context,
	        VodIntentSetter intentSetter, String url, String filename, String mediaPath, long totalSize, int headerSize,
			int bufferSize, int startPosition) {
		Logging("activityClass: " + vodPlayerActivityClass);
		Logging(StringHelper.concatTwoStrings("play mp4: ", url));
		Intent intent = new Intent(context, vodPlayerActivityClass);
		intent.setAction("android.intent.action.VIEW");
		// A null title or path becomes an empty string, so both extras are always present.
		if (null == filename) {
			intent.putExtra("vod_title", "");
		} else {
			intent.putExtra("vod_title", filename);
		}

		if (null == mediaPath) {
		    intent.putExtra("vod_filepath", "");
		} else {
		    intent.putExtra("vod_filepath", mediaPath);
		}

		intent.putExtra("vod_total_filesize", totalSize);
		intent.putExtra("vod_headersize", headerSize);
		intent.putExtra("vod_buffersize", bufferSize);
		intent.putExtra("vod_startposition", startPosition);
		intent.putExtra("vod_url_content", url);

		// appendData's return value is ignored, so a setter must change the passed Intent itself.
		if (null != intentSetter) {
			intentSetter.appendData(intent);
		} else {
			Log.w(TAG, "Intent setter class is null.");
		}

		return intent;
	}

	/**
	 * Has an empty body, so every Logging message is discarded.
	 */
	private static void Logging(final String msg) {
	}

	public void finishPlayer() {
		final VodPlayerActivity playerActivity = (VodPlayerActivity) VodPlayerActivity.playerActivity;
		// With no running player, this reports RESULT_COMPLETE and -1 at once on the calling
		// thread.
		if (null == playerActivity) {
			Logging("vod player is not running");
			if (this.mListener != null) {
				this.mListener.onPlayerFinish(mMediaPath, TalbelorMediaPlayerListenerInterface.RESULT_COMPLETE, -1);
			}
			return;
		}

		Logging("finishPlayer() called...");

		// finish() is called before the position is read; the listener hears RESULT_APP_CANCEL on
		// the UI thread.
		playerActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				playerActivity.finish();
				if (mListener != null) {
					mListener.onPlayerFinish(mMediaPath, TalbelorMediaPlayerListenerInterface.RESULT_APP_CANCEL,
							playerActivity.getCurrentPosition());
				}
			}
		});
	}

	public int getCurrentPosition() {
		final VodPlayerActivity playerActivity = (VodPlayerActivity) VodPlayerActivity.playerActivity;
		if (null == playerActivity) {
			Logging("getCurrentPosition(). VodPlayerActivity is null");
			return -1;
		}

		return playerActivity.getCurrentPosition();
	}

	public TalbelorMediaPlayerListenerInterface getTalbelorMediaPlayerListener() {
	    return mListener;
	}

	@Deprecated
	public void playMP4(Context context, String url,  String title, String mediaPath, long totalSize, int headerSize,
			int bufferSize, int startPosition) {

		// Zero passes; a negative size is reported as RESULT_WRONG_DATA and nothing launches. This
		// path uses the listener already set.
		if (headerSize < 0) {
			if (this.mListener != null) {
				this.mListener.onPlayerFinish(mediaPath, TalbelorMediaPlayerListenerInterface.RESULT_WRONG_DATA, -1);
			}

			Logging("Wrong Header Size");
			return;
		}

		try {
			// localhost 대신 127.0.0.1로 호출한다.
		    context.startActivity(makePlayMP4Intent(VodPlayerActivity.class, context, null,
		            url.replaceFirst("://localhost", "://127.0.0.1"), title, mediaPath, totalSize, headerSize,
					bufferSize, startPosition));
		} catch (ActivityNotFoundException e) {
			if (this.mListener != null) {
				this.mListener.onPlayerFinish(mediaPath, TalbelorMediaPlayerListenerInterface.RESULT_OTHER_ERROR, -1);
			}
			Logging("ActivityNotFoundException");
		} catch (Exception e) {
			if (this.mListener != null) {
				this.mListener.onPlayerFinish(mediaPath, TalbelorMediaPlayerListenerInterface.RESULT_OTHER_ERROR, -1);
			}
			if (e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
			Logging("Other Exception");
		}
	}

	public boolean playMP4Video(TalbelorMediaPlayerListenerInterface listener, Activity viewer,
			VodIntentSetter intentSetter, String url, String title, String mediaPath, long totalSize, int headerSize,
			int bufferSize, int startPosition) {
		Logging("playMP4. viewer:" + viewer + ", intentSetter:" + intentSetter + ", url:" + url + ", filePath:"
				+ mediaPath);
		// Stored before validation, so even a rejected call reports to this listener.
		setJMediaPlayerListener(listener);

		if (headerSize < 0) {
			if (mListener != null) {
				mListener.onPlayerFinish(mediaPath, TalbelorMediaPlayerListenerInterface.RESULT_WRONG_DATA, -1);
			}

			Logging("Wrong Header Size");
			return false;
		}

		// A null viewer or intentSetter throws inside this try, is reported as RESULT_OTHER_ERROR,
		// and the method returns false.
		try {
			// localhost 대신 127.0.0.1로 호출한다.
			String localhostUrl = url.replaceFirst("://localhost", "://127.0.0.1");
			// viewer가 요청 코드를 제공하면 그 값을, 아니면 17을 사용한다.
			viewer.startActivityForResult(
			        makePlayMP4Intent(intentSetter.getVodPlayerActivityClass(), viewer, intentSetter, localhostUrl,
			                title, mediaPath, totalSize, headerSize, bufferSize, startPosition),
					((viewer instanceof TalbelorMediaPlayerActivityRequestCodeGetter) ? ((TalbelorMediaPlayerActivityRequestCodeGetter) viewer)
					        .getTalbelorMediaPlayerActivityRequestCode() : 17));
			// true means only that startActivityForResult returned without throwing.
			return true;
		} catch (ActivityNotFoundException e) {
			if (mListener != null) {
				mListener.onPlayerFinish(mediaPath, TalbelorMediaPlayerListenerInterface.RESULT_OTHER_ERROR, -1);
			}

			Logging("ActivityNotFoundException");
		} catch (Exception e) {
			if (mListener != null) {
				mListener.onPlayerFinish(mediaPath, TalbelorMediaPlayerListenerInterface.RESULT_OTHER_ERROR, -1);
			}

			Logging("Other Exception : " + e);
			if (e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
		}

		return false;
	}

	public void setJMediaPlayerListener(TalbelorMediaPlayerListenerInterface listener) {
		mListener = listener;
	}
	
	public void setMediaPath(String mediaPath) {
	    mMediaPath = mediaPath;
	}
}
