/*
 * Reads the launch extras into public fields, derives the local content directory from a file URL,
 * restores the reader's viewer settings from shared preferences, and loads slide.xml on a
 * background thread before handing the result back on the UI thread. The flow runs onCreate
 * (extras, paths, preferences), then onStart (register with the viewer session, then
 * startContentLoading), then the worker thread (extract, parse, bind the application's download
 * manager), then ParsingResultRunnable, then handleLoadResult. The initialized flag is set only
 * after a successful load; later onStart calls skip parsing, and onNewIntent with a different
 * content id clears it. On failure an ErrorDialogFragment finishes the activity when it is
 * dismissed. finish cancels this content's unfinished downloads, clears the shared download
 * session's counters and references to this activity, and releases the media player. The menu
 * helpers wire switches that write their state to preferences and to the fields read here.
 */
package com.solronor.kakaoslide.viewer.page.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.kakao.tiara.data.Meta;
import com.talbelor.drm.DRMClient;
import com.talbelor.player.EnhancedVodPlayerActivity;
import com.talbelor.player.TalbelorMediaPlayer;
import com.talbelor.player.TalbelorMediaPlayerListenerInterface;
import com.talbelor.player.VodPlayerActivity;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.common.util.SlideFlurryLog;
import com.solronor.common.util.analytics.AnalyticsLogScreenInfo;
import com.solronor.common.util.analytics.LogMeta;
import com.solronor.common.util.zip.ZipManagerException;
import com.solronor.kakaopage.viewer.audio.AudioPlayerViewerActivity;
import com.solronor.kakaopage.viewer.audio.AudioService;
import com.solronor.kakaopage.viewer.comicviewer.ComicViewerActivity;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.api.model.KSlideDownloadMetaData;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.common.PageBaseActionBarFragmentActivity;
import com.solronor.kakaoslide.common.WebViewingType;
import com.solronor.kakaoslide.page.model.LastReadPosition;
import com.solronor.kakaoslide.viewer.ViewerEndView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.AdManager;
import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.ArchiveReader;
import unnamed.DownloadManager;
import unnamed.DownloadRegistry;
import unnamed.DownloadRequest;
import unnamed.JsonUtil;
import unnamed.MediaPlayerHelper;
import unnamed.PreferenceHelper;
import unnamed.SlideData;
import unnamed.SlideXmlParser;
import unnamed.ToastUtil;
import unnamed.ViewerChangeListener;
import unnamed.ViewerDownloadManager;
import unnamed.ViewerListener;
import unnamed.ViewerStateOwner;
import unnamed.BaseDialogFragment;
import unnamed.DownloadItem;

/**
 * Subclasses must provide getSlideParser and setLoadingVisible. getViewMode returns 0 unless
 * overridden, and the auto-scroll helpers only act in view mode 1.
 */
public abstract class KSCommonViewerActivity extends
		PageBaseActionBarFragmentActivity implements
		ViewerEndView.ShareGate, TalbelorMediaPlayer.VodIntentSetter, ViewerStateOwner, ViewerChangeListener, ViewerListener, View.OnClickListener {

	/**
	 * Starts at -1 and is replaced by the "srage" extra. canShare treats a negative combined value
	 * as unknown and refuses to share.
	 */
	public int ageRating = -1;
	/**
	 * String resource id passed to ErrorDialogFragment. handleLoadResult sets it to the same id on
	 * every failed load.
	 */
	public int errorTextId = R.string.error_download_again;
	public int pendingCount = 0;
	public String author;
	/**
	 * Set to true only in handleLoadResult after a successful parse. startContentLoading checks it
	 * to skip reparsing, and onNewIntent clears it when the content id changes.
	 */
	public boolean initialized;
	public String contentId;
	/**
	 * Holds the application's networkManager once the loading thread or onNewIntent binds it, and
	 * stays null before that. finish resets its counters and references but keeps this field
	 * pointing at it.
	 */
	public ViewerDownloadManager downloadSession = null;
	public String localPath;
	public String baseUrl;
	public String localDirectory;
	public long downloadFileSize;
	public String downloadFileName;
	public String downloadUrl;

	public boolean autoScrollEnabled = true;

	public String thumbnailUrl;
	public String title;
	public String categoryName;
	public LastReadPosition lastReadPosition = null;
	public String seriesId;
	/**
	 * Read from the "sna" extra. If it is null the loading thread toasts and finishes. Otherwise
	 * it is the password for an encrypted pages archive.
	 */
	public String decryptKey;
	/**
	 * Taken from the "lcsa" extra. readIntentExtras forces any value of 0 or below to 0 and
	 * reports it.
	 */
	public int sessionId = 0;
	public Boolean afterSaveFlag;

	public int startPage = -1;
	/**
	 * Written by the loading thread and read on the UI thread once ParsingResultRunnable runs. It
	 * stays null until a parse succeeds, so hasResourceType returns false before then.
	 */
	public SlideData slideData;

	/**
	 * Default is 2. handleLoadResult switches it to 3 when the parsed slide data declares video
	 * resources.
	 */
	public int playerType = 2;
	public TalbelorMediaPlayerListenerInterface playerListener = null;

	public AdManager viewerSession;
	public String sessionKey = null;
	/**
	 * Empty unless the "frno" extra is present. In the shown code it appears only in diagnostic
	 * messages.
	 */
	public String frameNo = "";

	public boolean volumeKeyPaging = false;
	/**
	 * Window brightness from 0 to 1, or -1 when never set. onCreate raises stored values below
	 * 0.02 to 0.02, which matches the seek bar's lowest value.
	 */
	public float brightness = -1.0f;

	public boolean nightModeEnabled = false;

	public volatile boolean loaded = false;

	public View topMenuView = null;
	public View bottomMenuView = null;
	public View nightFilterView = null;
	public Toast toast = null;
	public MediaPlayerHelper mediaPlayerHelper = null;
	/**
	 * Saved in onSaveInstanceState only when initialized is true, and restored in onCreate from a
	 * saved state.
	 */
	public boolean completed;
	public boolean useSystemBrightness = true;

	/**
	 * Static, so it is shared by all viewer instances. It gates showViewModeToast.
	 */
	public static boolean toastEnabled;
	private static final String KEY_COMPLETED = "completed";

	/**
	 * Clears baseUrl, title and author first because onNewIntent calls this again, so a new intent
	 * that lacks them does not keep the previous content's values. With null extras they stay
	 * null.
	 */
	public void readIntentExtras(Bundle intentExtras, Bundle savedInstanceState) {
		baseUrl = null;
		title = null;
		author = null;

		if (intentExtras != null) {
			sessionId = intentExtras.getInt("lcsa");
			contentId = intentExtras.getString("pcsa");
			seriesId = intentExtras.getString("scsa");
			decryptKey = intentExtras.getString("sna");
			downloadFileName = intentExtras.getString("dmfn");
			downloadFileSize = intentExtras.getLong("dmfs");
			downloadUrl = intentExtras.getString("dmdul");
			sessionKey = intentExtras.getString("dmkkkky");
			title = intentExtras.getString("title");
			author = intentExtras.getString("auth");
			categoryName = intentExtras.getString("catn");
			thumbnailUrl = intentExtras.getString("thumbur");
			startPage = intentExtras.getInt("spage", -1);
			ageRating = intentExtras.getInt("srage", -1);
			if (intentExtras.getSerializable("webava") instanceof WebViewingType) {
				WebViewingType webViewingType = (WebViewingType) intentExtras.getSerializable("webava");
			} else {
				WebViewingType webViewingType = WebViewingType.UNKNOWN;
			}
			intentExtras.getString("bsmt");
			intentExtras.getString("sts");
			LogMeta logMeta = (LogMeta) intentExtras.getParcelable("lm");
			baseUrl = intentExtras.getString("mpodo");

			if (baseUrl != null) {
				// remove last '/'
				if (baseUrl.endsWith("/") && baseUrl.length() > 0)
					baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
			}
			if (baseUrl == null) {
				File cacheDir = null;

				if (AppUtils.isExternalStorageMounted()) {
					cacheDir = getExternalFilesDir(null);
					if (cacheDir == null)
						AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.ViewerError, 18012401, null);
				}
				if (cacheDir == null) {
					cacheDir = getFilesDir();
				}
				if (cacheDir != null)
					baseUrl = "file://" + cacheDir.getAbsolutePath() + "/" + contentId;
				else {
					AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.ViewerError, 18012402, null);
					baseUrl = null;
				}
			}

			// The start position is taken from the intent only on a fresh launch. onNewIntent
			// passes null for the saved state, so switching content also reads it. Empty or
			// missing JSON leaves lastReadPosition unchanged.
			if (savedInstanceState == null) {
				String posJson = intentExtras.getString("startpos");
				if (!TextUtils.isEmpty(posJson)) {
					lastReadPosition = JsonUtil.gson.fromJson(posJson, LastReadPosition.class);
				}
			}
			String frNo = intentExtras.getString("frno");
			if (frNo != null) {
				frameNo = frNo;
			}
			// A non-positive session id is normalised to 0 and reported, together with frameNo and
			// baseUrl.
			if (sessionId <= 0) {
				sessionId = 0;
				AnalyticsTracker.captureMessage("sun_pd150305_3, retry f, " + frameNo + ", " + baseUrl,"CaughtException : TODO_CHECK");
			}
			afterSaveFlag = intentExtras.getBoolean("afsf");

			String logFlag = null;
			if (!TextUtils.isEmpty(logFlag)) {
				AnalyticsLogScreenInfo info = new AnalyticsLogScreenInfo();
				info.screenTitle = "뷰어_null";
				info.screenCategory = "뷰어";
				info.screenPath = "뷰어노출";
				String episodeId = AdManager.normalizeId(contentId);
				String seriesKey = AdManager.normalizeId(seriesId);
				if (!TextUtils.isEmpty(episodeId)) {
					info.meta = new Meta.Builder().id(episodeId).type("회차").seriesId(seriesKey).build();
				}
				screenInfo = info;
			}
		}
	}

	/**
	 * Cuts the localPath field at its last slash, e.g. "/data/files/123" gives "/data/files".
	 * Callers set localPath just before calling. A path with no slash makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public String getParentDirectory(String path) {
		int slashIdx = localPath.lastIndexOf("/");
		return localPath.substring(0, slashIdx);
	}

	/**
	 * Applies the stored brightness to the window only in manual mode, then wires the auto button
	 * and the seek bar. The two views always carry opposite selected states, which mark which mode
	 * is active.
	 */
	public void setupBrightnessControl(View menuView) {
		if (!useSystemBrightness) {
			WindowManager.LayoutParams winParams = getWindow().getAttributes();
			winParams.screenBrightness = brightness;
			getWindow().setAttributes(winParams);
		}

		final ImageButton autoBrightnessButton = (ImageButton) menuView
				.findViewById(R.id.button_reset_brightness);
		final SeekBar brightnessSeekBar = (SeekBar) menuView
				.findViewById(R.id.seekbar_adjust_brightness);

		autoBrightnessButton.setSelected(useSystemBrightness);
		autoBrightnessButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.logEventWithParams(KSCommonViewerActivity.this,
						"뷰어>설정>하위", new HashMap<String, Object>(){{
					put("detail","밝기>오토");
				}},false);
				// Flips the button's current state: selecting it returns control to the system,
				// and deselecting it restores the last manual brightness value.
				boolean selected = !v
						.isSelected();
				autoBrightnessButton.setSelected(selected);
				brightnessSeekBar.setSelected(!selected);
				if (selected) {
					// A screenBrightness of -1 tells the window to follow the system brightness
					// setting.
					WindowManager.LayoutParams winParams = getWindow().getAttributes();
					winParams.screenBrightness = -1.0f;
					getWindow().setAttributes(winParams);
					AppUtils.saveKvsusbFlag(getApplicationContext(), true);
				} else {
					WindowManager.LayoutParams winParams = getWindow().getAttributes();
					winParams.screenBrightness = brightness;
					getWindow().setAttributes(winParams);
					AppUtils.saveKvsusbFlag(getApplicationContext(), false);
				}
			}
		});

		brightnessSeekBar
				.setSelected(!useSystemBrightness);
		brightnessSeekBar.setMax(100);
		brightnessSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
						autoBrightnessButton.setSelected(false);
						brightnessSeekBar.setSelected(true);
					}

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
						// Persists only when the drag ends, storing the value that
						// onProgressChanged last wrote into brightness, rather than on every step.
						AnalyticsTracker.logEventWithParams(KSCommonViewerActivity.this,
								"뷰어>설정>하위", new HashMap<String, Object>(){{
									put("detail","밝기>조작");
								}},false);
						Context applicationContext = getApplicationContext();
						float savedBrightness = brightness;
						if (applicationContext != null) AppUtils.getCommonPreferences(applicationContext).edit().putFloat("kvsb", savedBrightness).apply();
						AppUtils.saveKvsusbFlag(getApplicationContext(), false);
					}

					@Override
					public void onProgressChanged(SeekBar arg0, int progress,
						boolean fromUser) {
						if (fromUser) {
							// Progress 0 or 1 is raised to 2, so the screen is never set to zero
							// brightness. For example, progress 0 gives 0.02 and progress 50 gives
							// 0.5.
							float f = Math.max(progress, 2) / 100.0f;
							brightness = f;
							WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
							lp.screenBrightness = f;
							getWindow().setAttributes(lp);
						}
					}
				});
		// An unset value (-1) shows the middle position 50 without changing brightness. Otherwise
		// 0.37 shows as 37. Calls made in code report fromUser as false, so the window is left
		// alone here.
		if (brightness < 0.0f)
			brightnessSeekBar.setProgress(50);
		else
			brightnessSeekBar.setProgress((int) (brightness * 100));
	}

	/**
	 * The switch's initial state comes from volumeKeyPaging, which onCreate loads from the same
	 * "vpwvb" key that this listener writes.
	 */
	public void setupVolumeKeySwitch(View menuView) {
		SwitchCompat volKeyPagingButton = (SwitchCompat)menuView.findViewById(R.id.button_use_volume_key_for_paging);
		volKeyPagingButton.setChecked(volumeKeyPaging);
		volKeyPagingButton.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
				AnalyticsTracker.logEventWithParams(KSCommonViewerActivity.this,
						"뷰어>설정>하위", new HashMap<String, Object>(){{
					if(isChecked) put("detail","볼륨키쪽넘김on"); else put("detail","볼륨키쪽넘김off");
				}},false);
				Context applicationContext = getApplicationContext();
				if (applicationContext != null) PreferenceHelper.getPreferences(applicationContext).edit().putBoolean("vpwvb", isChecked).apply();
				volumeKeyPaging = isChecked;
			}
		});
	}

	/**
	 * Does nothing outside ComicViewerActivity or when the layout lacks the switch.
	 * updateFilterView lets the caller apply the current night state to the overlay immediately.
	 */
	public void setupNightShiftSwitch(View menuView, boolean updateFilterView) {
		if (!isComicViewer()) {
			return;
		}
		SwitchCompat nightShiftButton = (SwitchCompat)menuView.findViewById(R.id.button_filter_night_shift);
		if (nightShiftButton == null) return;

		nightShiftButton.setChecked(nightModeEnabled);
		if (updateFilterView) setNightFilterVisible(nightModeEnabled);
		nightShiftButton.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
				AnalyticsTracker.logEventWithParams(KSCommonViewerActivity.this,
						"뷰어>설정>하위", new HashMap<String, Object>(){{
					if(isChecked) put("detail","야간모드on"); else put("detail","야간모드off");
				}},false);
				Context applicationContext = getApplicationContext();
				if (applicationContext != null) PreferenceHelper.getPreferences(applicationContext).edit().putBoolean("kvsnm", isChecked).apply();
				nightModeEnabled = isChecked;
				setNightFilterVisible(nightModeEnabled);
			}
		});
	}

	public boolean isComicViewer() {
		return this instanceof ComicViewerActivity;
	}

	public abstract SlideXmlParser getSlideParser();

	/**
	 * The setting is stored even outside scroll mode, and the toast only tells the reader that it
	 * takes effect in mode 1.
	 */
	public void setupAutoScrollSwitch(View menuView) {
		SwitchCompat autoScrollButton = (SwitchCompat) menuView.findViewById(R.id.button_use_auto_scroll);
		if (autoScrollButton == null)
			return;
		autoScrollButton.setChecked(autoScrollEnabled);
		autoScrollButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
				AnalyticsTracker.logEventWithParams(KSCommonViewerActivity.this,
						"뷰어>설정>하위", new HashMap<String, Object>(){{
					if(isChecked) put("detail","자동스크롤on"); else put("detail","자동스크롤off");
				}},false);
				Context applicationContext = getApplicationContext();
				if (applicationContext != null) AppUtils.getCommonPreferences(applicationContext).edit().putBoolean("kvsuas", isChecked).apply();
				autoScrollEnabled = isChecked;
				// auto scroll only works in the scroll view mode (1)
				if (isChecked && getViewMode() != 1)
					ToastUtil.show(false, R.string.use_auto_scroll_at_scroll_mode);
			}
		});
	}

	/**
	 * Looks up the overlay lazily and caches it. Hiding uses INVISIBLE rather than GONE, so the
	 * layout keeps its space. Visibility is only set when it would actually change.
	 */
	public void setNightFilterVisible(boolean visible) {
		if (nightFilterView == null) nightFilterView = findViewById(R.id.night_filter_view);
		if (nightFilterView != null) {
			if (visible) {
				if (nightFilterView.getVisibility() != View.VISIBLE) nightFilterView.setVisibility(View.VISIBLE);
			} else {
				if (nightFilterView.getVisibility() == View.VISIBLE) nightFilterView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public boolean hasResourceType(KSlideDownloadMetaData.ResourceDataType resourceDataType) {
		return slideData != null && ViewerDownloadManager.hasResourceType(slideData.getResourceFlags(), resourceDataType);
	}

	/**
	 * Runs super.finish first and then tears down state in the application-wide download manager.
	 * Without the resets, the shared manager would keep pointing at this finished activity, its
	 * listener and its DRM key.
	 */
	@Override
	public void finish() {
		super.finish();
		if (downloadSession != null) {
			List<KSStreamingMetaData> down_item_list = downloadSession.collectStreams(contentId);
			if (down_item_list != null) {
				for (KSStreamingMetaData streamingMetaData : down_item_list) {
					final String downloadId = streamingMetaData.getDownloadId();
					if (downloadId == null) {
						continue;
					}
					DownloadRequest request = DownloadManager.getInstance().getRequest(downloadId);
					// Only requests that have not completed are cancelled. Finished files stay in
					// place.
					if (request != null && !request.isCompleted()) {
						DownloadManager.getInstance().cancel(downloadId);
					}
				}
			}
			downloadSession.clearItems(contentId);
			ViewerDownloadManager session = downloadSession;
			session.cancelTimer();
			// stop the DRM downloads and reset the session state
			DownloadRegistry registry = session.downloadRegistry;
			if (registry.downloads.keySet() != null) {
				// Every DRM download still held in the registry is stopped before the registry is
				// emptied, and the counters are zeroed so the next bound viewer starts from a
				// clean count.
				for (String drmDownloadId : registry.downloads.keySet()) {
					DRMClient.StopDownload(drmDownloadId);
				}
			}
			registry.downloads.clear();
			registry.callback = null;
			session.activity = null;
			session.activeItem = null;
			session.drmKey = null;
			session.activeListener = null;
			session.totalCount = 0;
			session.completedCount = 0;
			session.failedCount = 0;
			session.retryCount = 0;
		}
		// Errors while finishing the shared player are swallowed so that the helper's host and
		// listener references are still cleared.
		if (mediaPlayerHelper != null) {
			MediaPlayerHelper player = getMediaPlayerHelper();
			try {
				TalbelorMediaPlayer.getInstance().finishPlayer();
			} catch (Exception e) {
				// failures while finishing the player are ignored
			}
			player.host = null;
			player.listener = null;
			mediaPlayerHelper = null;
		}
	}

	/**
	 * Has two paths. If already initialized (for example on a second onStart), it rebinds the
	 * session when it points at another activity, rechecks downloads, and calls handleLoadResult
	 * directly with cached set to true. Otherwise it shows the loading view and parses on a new
	 * thread.
	 */
	public void startContentLoading() {
		if (initialized) {
			if (downloadSession != null && downloadSession.activity != this) {
				downloadSession.bindViewer(this);
				// This is reached only after a successful load, which requires slideData to be
				// non-null, so reading the resource flags here is safe from nulls.
				if (slideData.getResourceFlags() != 0) {
					if (downloadSession != null && GlobalApplication.getInstance(this) != null) {
						downloadSession.checkCompletion(this.contentId);
					}
				}
				sessionKey = downloadSession != null ? downloadSession.drmKey : null;
				downloadSession.drmKey = sessionKey;
			}
			handleLoadResult(true, true);
		} else {
			setLoadingVisible(true);

			// Start background thread to load slide xml
			new Thread(){
				@Override
				public void run() {
					boolean status = false;
					// Without a decryption key the worker toasts on the UI thread, finishes the
					// activity and returns, so no result runnable is posted.
					if (decryptKey == null) {
						decryptKey = decryptKey;
						if (decryptKey == null) {
							AnalyticsTracker.captureMessage("sun_pd150225_1, " + frameNo + ", " + baseUrl, "CaughtException : TODO_CHECK");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.show(false, R.string.notReadyResourceData);
								}
							});
							finish();
							return;
						}
					}

					try {
						String res = null;
						boolean slideXmlReady = true;

						// Uses slide.xml if it is already extracted. Otherwise it extracts that
						// one entry from the pages archive into localPath, setting the password
						// only when the archive is encrypted. If there is no archive or no key, it
						// reports the failure and skips parsing.
						File slideXmlPath = new File(localPath + "/slide.xml");
						if (!slideXmlPath.exists()) {
							File pagesPath = new File(localPath + "/pages");
							boolean pagesPathExists = pagesPath.exists();
							if (pagesPathExists && decryptKey != null) {
								// extract slide.xml from the pages archive
								try {
									try {
										ArchiveReader az = new ArchiveReader(pagesPath.getAbsolutePath());
										if (az.isEncrypted() && decryptKey != null)
											az.setPassword(decryptKey);
										az.extract(az.getEntry("slide.xml"), localPath);
									} catch (Exception e) {
										// Any extraction failure is wrapped as ZipManagerException
										// so that the single handler below can report it and mark
										// slideXmlReady false.
										throw new ZipManagerException(e);
									}
									AnalyticsTracker.captureMessage("sun_pd150225_2, solved, " + frameNo + ", " + baseUrl, "CaughtException : TODO_CHECK");
								} catch (ZipManagerException e) {
									AnalyticsTracker.captureException("sun_pd150305_6, " + frameNo + ", " + baseUrl + ", 'slide.xml' not found and 'pages' has error. " + decryptKey.length(), e);
									slideXmlReady = false;
								}
							} else {
								if (decryptKey == null) {
									AnalyticsTracker.captureMessage("sun_pd141204_0, sun_pd150225_8, " + frameNo + ", " + pagesPathExists + ", " + baseUrl + ",", "CaughtException : 'slide.xml' and 'pages' not exist");
								} else {
									AnalyticsTracker.captureMessage("sun_pd141204_0, sun_pd150305_7, " + frameNo + ", " + pagesPathExists + ", " + baseUrl + ",, " + contentId + "," + seriesId, "CaughtException : 'slide.xml' and 'pages' not exist");
								}
								slideXmlReady = false;
							}
						}

						if (slideXmlReady) {
							// baseUrl and localPath name the same directory, so this file URL
							// reads the file that was just checked or extracted. A null text or a
							// null parse result both leave status false.
							URL url = new URL(baseUrl +
									"/slide.xml");
							StringBuilder sb = readUrlText(url);
							if (sb != null) {
								res = sb.toString();
								slideData = getSlideParser().parse(res);
								if (slideData == null) {
									AnalyticsTracker.captureMessage("sun_pd141204_1, " + baseUrl, "CaughtException : Invalid Data");
								} else {
									status = true;
								}
							} else {
								AnalyticsTracker.captureMessage("sun_pd141204_2, " + baseUrl, "CaughtException : Invalid Data");
							}
						}
					} catch (IOException e) {
						StringBuilder sb = new StringBuilder();
						sb.append("sun_pd141204_3").append(", ").append(baseUrl);
						AnalyticsTracker.captureException(sb.toString(), e);
						status = false;
					} catch (XmlPullParserException e) {
						StringBuilder sb = new StringBuilder();
						sb.append("sun_pd141204_4").append(", ").append(baseUrl);
						AnalyticsTracker.captureException(sb.toString(), e);
						status = false;
					}

					// Makes sure lastReadPosition is non-null before the UI side runs, even when
					// parsing failed.
					getLastReadPosition();
					status = status && slideData != null;
					// Bind download session
					GlobalApplication app = GlobalApplication.getInstance(getApplicationContext());
					if (app != null) {
						downloadSession = app.networkManager;
						if (status && downloadSession != null)
							downloadSession.bindViewer(KSCommonViewerActivity.this);
					}

					// Check download status
					if (status && slideData.getResourceFlags() != 0) {
						if (downloadSession != null && GlobalApplication.getInstance(KSCommonViewerActivity.this) != null) {
							downloadSession.checkCompletion(contentId);
						}
					}
					// sessionKey mirrors the session's DRM key and is null when there is no
					// session.
					sessionKey = downloadSession != null ? downloadSession.drmKey : null;
					if (downloadSession != null) downloadSession.drmKey = sessionKey;
					// All UI work for the result happens on the main thread through
					// ParsingResultRunnable.
					runOnUiThread(new ParsingResultRunnable(status));
				}
			}.start();
		}
	}

	/**
	 * Lazily creates an empty position, so callers never receive null.
	 */
	public LastReadPosition getLastReadPosition() {
		StringBuilder sb = new StringBuilder();
		sb.append("KSCommonViewer.getLastReadPosition(). previous LastReadPosition:").append(lastReadPosition);
		if(lastReadPosition == null)
			lastReadPosition = new LastReadPosition();
		return lastReadPosition;
	}

	/**
	 * Creates the helper on first use, bound to this activity. finish clears it, and a later call
	 * creates a new one.
	 */
	public MediaPlayerHelper getMediaPlayerHelper() {
		if (mediaPlayerHelper == null) {
			mediaPlayerHelper = new MediaPlayerHelper(KSCommonViewerActivity.this);
		}
		return mediaPlayerHelper;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(initialized)
			outState.putBoolean(KEY_COMPLETED, completed);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Registers this activity as a listener each time it starts, and onStop unregisters it. If the
	 * session is already ready, it dispatches at once so the new listener still gets the event.
	 * Parsing runs only until initialized is set.
	 */
	@Override
	public void onStart() {
		super.onStart();
		viewerSession = getViewerSession();
		viewerSession.listeners.add(this);
		if(viewerSession.ready)
			viewerSession.dispatchReady();
		startContentLoading();
	}

	/**
	 * Finishes whatever Activity the viewer session holds as its context. getViewerSession creates
	 * that session with this activity, so normally that is this viewer.
	 */
	public void finishHostActivity() {
		Context ctx = getViewerSession().context;
		if (ctx instanceof Activity)
			((Activity) ctx).finish();
	}

	public void exitViewer() {
		finish();
	}

	public void onViewerLoaded() {

	}

	@Override
	public void onStop() {
		super.onStop();
		viewerSession = getViewerSession();
		// indexOf relies on equals, so only the first registration is removed. Each onStart adds
		// one and each onStop removes one.
		int index = viewerSession.listeners.indexOf(this);
		if (index >= 0) {
			viewerSession.listeners.remove(index);
		}
	}

	/**
	 * Posts to the UI thread, so callers on any thread can toggle the window flag.
	 */
	public void setScreenAlwaysOn(final boolean keepOn) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (keepOn) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}

	/**
	 * Passes skipIfSame as false, so a toast view is always built. It is shown only while the
	 * static toastEnabled flag is on.
	 */
	public void showViewModeToast(int viewMode, boolean reverse) {
		Toast viewModeToast = createViewModeToast(getLayoutInflater(), false, viewMode, reverse);
		if (viewModeToast != null && toastEnabled) {
			viewModeToast.show();
		}
	}

	/**
	 * Hiding the top menu also restores the inline menu views and hides the bottom menu without
	 * animation. Does nothing before topMenuView is set.
	 */
	public void setTopMenuVisible(boolean visibility) {
		if(topMenuView == null)
			return;
		if (visibility) {
			topMenuView.setVisibility(View.VISIBLE);
			topMenuView.requestLayout();
		} else {
			topMenuView.setVisibility(View.GONE);
			if(bottomMenuView != null) {
				setMenuViewsVisibility(View.VISIBLE);
				setBottomMenuVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows or hides the bottom menu with a slide animation.
	 */
	public void animateBottomMenu(boolean visibility) {
		// Requires bottomMenuView to be set. When showing, the menu becomes visible as the
		// animation starts. When hiding, it becomes GONE only when the animation ends, so it stays
		// on screen while sliding out.
		if (visibility) {
			setMenuViewsVisibility(View.GONE);

			if (bottomMenuView.getVisibility() != View.VISIBLE) {
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.bottom_top_anim);

				animation
						.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
						setBottomMenuVisibility(View.VISIBLE);
					}
				});
				// Any running animation is cleared first, so a quick toggle does not leave an
				// earlier listener changing visibility afterwards.
				bottomMenuView.clearAnimation();
				bottomMenuView.startAnimation(animation);
			}

		} else {
			setMenuViewsVisibility(View.VISIBLE);
			if (bottomMenuView.getVisibility() == View.VISIBLE) {
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.top_bottom_anim);
				animation
						.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation arg0) {
						setBottomMenuVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationStart(Animation arg0) {
					}
				});
				bottomMenuView.clearAnimation();
				bottomMenuView.startAnimation(animation);
			}
		}
	}

	/**
	 * 메뉴가 모두 안보이는 상태인지 알려준다.
	 * 메뉴가 보일 경우 보이는 메뉴를 숨기고 false(안보임 상태가 아님)를 리턴한다.
	 */
	public boolean dismissMenusIfVisible() {
		// The bottom menu is checked before the top one, so each back press closes only one menu.
		// onBackPressed exits only when this returns true.
		if (bottomMenuView != null && bottomMenuView.getVisibility() == View.VISIBLE) {
			// Back key down when bottom menu shown
			animateBottomMenu(false);
			return false;
		}

		if (topMenuView != null && topMenuView.getVisibility() == View.VISIBLE) {
			// Back key down when top menu shown
			setTopMenuVisible(false);
			return false;
		}
		return true;
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Same-content intents only replace getIntent(). A different id, compared ignoring case,
		// resets initialized and the position, rereads the extras, and binds and checks the
		// download manager, so the next onStart reparses.
		super.onNewIntent(intent);

		setIntent(intent);
		Bundle intentExtras = getIntent().getExtras();
		String newContentId = intentExtras.getString("pcsa");

		if (newContentId != null
				&& !newContentId.equalsIgnoreCase(this.contentId)) {
			// different content

			initialized = false;
			lastReadPosition = null;
			readIntentExtras(intentExtras, null);
			GlobalApplication app = GlobalApplication.getInstance(this);
			if (app != null) {
				downloadSession = app.networkManager;
				if (downloadSession != null) {
					downloadSession.bindViewer(this);
					downloadSession.checkCompletion(contentId);
				}
			}
			if (lastReadPosition == null) {
				lastReadPosition = new LastReadPosition();
			}

			if (baseUrl != null) {
				// received file protocol;
				localPath = baseUrl.replace("file://", "");
				// Recomputes the local paths from the new baseUrl in the same way as onCreate.
				localDirectory = getParentDirectory(localPath);
			}
			// getViewerSession returns the existing session when there is one, so its constructor
			// arguments are not taken from the new extras.
			viewerSession = getViewerSession();
			if (viewerSession.ready)
				viewerSession.dispatchReady();
		}
	}

	@Override
	public Class<? extends VodPlayerActivity> getVodPlayerActivityClass() {
		return EnhancedVodPlayerActivity.class;
	}

	@Override
	public Intent appendData(Intent intent) {
		return intent;
	}

	@Override
	public boolean canShare() {
		// Takes the larger of startPage and ageRating. At 18 or above it refuses with the age
		// message, and below 0 it shows the generic message. For example, -1 and 15 give 15 and
		// sharing is allowed, while -1 and -1 give -1 and sharing is refused.
		int age = startPage;
		age = age < ageRating ? ageRating : age;
		if (age >= 18) {
			ToastUtil.show(false, R.string.cannot_share_because_age_limit);
			return false;
		}
		if (age < 0) {
			ToastUtil.show(false, R.string.can_not_run_this_function);
			return false;
		}
		return true;
	}

	/**
	 * Clears the application's backgroundMode flag, and does nothing when no application instance
	 * is available.
	 */
	public void setMorabogiOff() {
		GlobalApplication app = GlobalApplication.getInstance(this);
		if (app != null) app.backgroundMode = false;
	}

	public void setMorabogiOn() {
		GlobalApplication app = GlobalApplication.getInstance(this);
		if (app != null) app.backgroundMode = true;
	}

	/**
	 * Creates the session lazily with double-checked locking on the activity. It captures
	 * contentId, seriesId, title, author and afterSaveFlag as they are at the first call, so
	 * readIntentExtras has to run before that call. The "stitle" extra is read only here.
	 */
	@Override
	public AdManager getViewerSession() {
		if (viewerSession == null) {
			synchronized (this) {
				if (viewerSession == null) {
					final String stitle = getIntent().getExtras() != null
							? getIntent().getExtras().getString("stitle") : null;
					viewerSession = new AdManager(
							contentId, seriesId, title, author, stitle, this,
							1, afterSaveFlag);
				}
			}
		}
		return viewerSession;
	}

	/**
	 * Selects one of four layouts from viewMode and reverse and records the choice as type 1 to 4
	 * in the application. With skipIfSame, a repeat of the recorded type returns null. For
	 * example, mode 1 with reverse gives type 2, and any mode other than 1 is treated as the pager
	 * mode.
	 */
	public Toast createViewModeToast(LayoutInflater inflater, boolean skipIfSame, int viewMode, boolean reverse) {
		if (inflater == null) {
			return null;
		}
		// Assumes the application instance exists, because its field is read with no null check.
		GlobalApplication app = GlobalApplication.getInstance(this);
		int lastToastType = app.viewModeToastType;
		View toastView;
		if (viewMode == 1) {
			if (reverse) {
				if (skipIfSame && lastToastType == 2) {
					return null;
				}
				toastView = inflater.inflate(R.layout.comic_viewer_toast_scroll_reverse, null, false);
				app.viewModeToastType = 2;
			} else {
				if (skipIfSame && lastToastType == 1) {
					return null;
				}
				toastView = inflater.inflate(R.layout.comic_viewer_toast_scroll, null, false);
				app.viewModeToastType = 1;
			}
		} else if (reverse) {
			if (skipIfSame && lastToastType == 4) {
				return null;
			}
			toastView = inflater.inflate(R.layout.comic_viewer_toast_pager_reverse, null, false);
			app.viewModeToastType = 4;
		} else {
			if (skipIfSame && lastToastType == 3) {
				return null;
			}
			toastView = inflater.inflate(R.layout.comic_viewer_toast_pager, null, false);
			app.viewModeToastType = 3;
		}
		// One Toast instance is reused per activity, and only its view, gravity and duration are
		// replaced on each call.
		if (toast == null) {
			toast = new Toast(this);
		}
		if (toastView != null) {
			Toast viewModeToast = toast;
			if (viewModeToast != null) {
				viewModeToast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(toastView);
				return toast;
			}
		}
		return null;
	}

	public void refreshViewerSession() {
		AdManager adSession = getViewerSession();
		if (adSession != null) {
			adSession.refresh();
		}
	}

	@Override
	public void onContentChanged() {

	}

	@Override
	public void onBackPressed() {
		// A visible menu consumes the back press. Only when both menus are hidden is the exit
		// logged and the normal back handling run.
		if(!dismissMenusIfVisible())
			return;
		AnalyticsTracker.logEvent(this, "뷰어>Exit(HW)");
		getViewerSession();
		super.onBackPressed();
	}

	/**
	 * Shows the generic message when a viewer session is available. getViewerSession creates one
	 * if needed.
	 */
	public void showUnavailableFunctionToast() {
		if (getViewerSession() != null)
			ToastUtil.show(false, R.string.can_not_run_this_function);
	}

	/**
	 * Episode navigation needs the store's episode list, which a preview does not have.
	 */
	public void moveToPrevious() {
		showUnavailableFunctionToast();
	}

	/**
	 * Like moveToPrevious, this only shows the unavailable-function message.
	 */
	public void moveToNext() {
		showUnavailableFunctionToast();
	}

	public void showUnavailableFunctionNotice() {
		if (getViewerSession() != null)
			ToastUtil.show(false, R.string.can_not_run_this_function);
	}

	@Override
	public void onViewerStateChanged() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		StringBuilder sb = new StringBuilder();
		sb.append("KSCommonViewerActivity.onActivityResult.").append(" + requestCode:").append(requestCode);
		sb.append(", resultCode:").append(resultCode).append(", data:").append(data);
		getViewerSession();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onLayoutRefresh() {
	}

	/**
	 * When the mode is on, it turns it off at once, deselects the view and toasts. When it is off,
	 * a confirmation dialog appears, and only the confirm button selects the view and turns the
	 * mode on. Nothing is shown while the activity is finishing.
	 */
	public void toggleMorabogiMode(final View v) {
		final GlobalApplication app = GlobalApplication.getInstance(this);
		if (app == null) return;
		if (app.backgroundMode) {
			v.setSelected(false);
			ToastUtil.show(false, R.string.morabogi_turn_off_toast_popup_msg);
			setMorabogiOff();
		} else {
			if(!isFinishing()) {
				AnalyticsTracker.logEvent(this, "뷰어>몰아보기(On)");
				getViewerSession();
				AlertDialogBuilder.Builder builder = AppUtils.createAlertDialogBuilder(this);
				AlertDialogBuilder.Params titleParams = builder.params;
				// Fills the builder's params directly, resolving the texts through the params' own
				// context.
				titleParams.mTitle = titleParams.mContext.getText(R.string.morabogi_popup_guide_title);
				AlertDialogBuilder.Params messageParams = builder.params;
				messageParams.mMessage = messageParams.mContext.getText(R.string.morabogi_popup_guide_message);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsTracker.logEvent(KSCommonViewerActivity.this, "뷰어>몰아보기팝업(확인)");
						v.setSelected(true);
						setMorabogiOn();
					}
				});
				DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsTracker.logEvent(KSCommonViewerActivity.this, "뷰어>몰아보기팝업(취소)");
						dialog.dismiss();
					}
				};
				// The negative button is set through params fields rather than a setter. Its
				// listener only logs and dismisses, leaving the mode off.
				AlertDialogBuilder.Params cancelParams = builder.params;
				cancelParams.mNegativeButtonText = cancelParams.mContext.getText(R.string.cancel);
				builder.params.mNegativeButtonListener = cancelListener;
				builder.create().show();
			}
		}
	}

	@Override
	public void onNextPageLoadStatusChanged(ViewerEndView.LOAD_STATUS status) {
	}

	/**
	 * Only the top-menu back button is handled, and it finishes the activity held by the viewer
	 * session.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.viewer_menu_top_back) {
			AnalyticsTracker.logEvent(KSCommonViewerActivity.this, "뷰어>Exit");
			finishHostActivity();
		}
	}

	public abstract void setLoadingVisible(boolean visible);

	/**
	 * Subclasses override this. Mode 1 is the scroll mode that auto scroll requires.
	 */
	public int getViewMode() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before anything else because the path derivation below needs baseUrl and
		// the preference logic needs nothing from them.
		readIntentExtras(getIntent().getExtras(), savedInstanceState);
		if (savedInstanceState != null) {
			restoreCompletedState(savedInstanceState);
		} else if (!(this instanceof AudioPlayerViewerActivity)) {
			stopService(new Intent(this, AudioService.class));
		}
		if (baseUrl != null) {
			// received file protocol;
			localPath = baseUrl.replace("file://", "");
			localDirectory = getParentDirectory(localPath);
		}
		Context applicationContext = getApplicationContext();
		brightness = applicationContext == null ? -1.0f : AppUtils.getCommonPreferences(applicationContext).getFloat("kvsb", -1.0f);
		// Stored values in [0, 0.02) are raised to the seek bar's minimum of 0.02. The unset value
		// -1 is left as it is.
		if (0.0f <= brightness && brightness < 0.02f) brightness = 0.02f;
		applicationContext = getApplicationContext();
		useSystemBrightness = applicationContext == null ? true : AppUtils.getCommonPreferences(applicationContext).getBoolean("kvsusb", true);
		applicationContext = getApplicationContext();
		volumeKeyPaging = applicationContext == null ? false : PreferenceHelper.getPreferences(applicationContext).getBoolean("vpwvb", false);
		applicationContext = getApplicationContext();
		// Without an application context this defaults to true. With one, a missing "kvsuas" key
		// reads as false.
		autoScrollEnabled = applicationContext == null ? true : AppUtils.getCommonPreferences(applicationContext).getBoolean("kvsuas", false);

		if (isComicViewer()) {
			applicationContext = getApplicationContext();
			// If "kvsnm" is already stored, it is used directly. Otherwise night mode is on when
			// either the "vpntm" flag is true or "kvsfm" equals 1. The old flag is removed, a
			// filter mode of 1 is reset to 0, and "kvsnm" is written, so later launches take the
			// first branch.
			if (applicationContext != null && PreferenceHelper.getPreferences(applicationContext).contains("kvsnm")) {
				applicationContext = getApplicationContext();
				nightModeEnabled = applicationContext == null ? true : PreferenceHelper.getPreferences(applicationContext).getBoolean("kvsnm", false);
			} else {
				nightModeEnabled = false;

				applicationContext = getApplicationContext();
				int filterMode = applicationContext == null ? 0 : AppUtils.getCommonPreferences(applicationContext).getInt("kvsfm", 0);
				applicationContext = getApplicationContext();
				nightModeEnabled = applicationContext == null ? true : PreferenceHelper.getPreferences(applicationContext).getBoolean("vpntm", false);
				if (nightModeEnabled || filterMode == 1) nightModeEnabled = true;

				applicationContext = getApplicationContext();
				SharedPreferences.Editor editor = PreferenceHelper.getPreferences(applicationContext).edit();
				editor.remove("vpntm");
				if (1 == filterMode) editor.putInt("kvsfm", 0);
				editor.putBoolean("kvsnm", nightModeEnabled);
				// commit writes synchronously, so the stored key exists before any switch listener
				// reads or overwrites it.
				editor.commit();
			}
		}
	}

	/**
	 * Returns early on a null bundle. A missing key reads as false.
	 */
	public void restoreCompletedState(Bundle savedInstanceState) {
		if(savedInstanceState == null)
			return;

		completed = savedInstanceState.getBoolean(KEY_COMPLETED);
	}

	/**
	 * Wraps label and value in a map and logs them under the given event name using the
	 * application context.
	 */
	public void logLabelValueEvent(String event, String label, String value) {
		HashMap<String, Object> detail = new HashMap<>();
		detail.put("label", label);
		detail.put("value", value);
		Context applicationContext = getApplicationContext();
		AnalyticsTracker.logEventWithParams(applicationContext, event, detail, false);
	}

	public void setBottomMenuVisibility(int visibility) {
		if (bottomMenuView != null)
			bottomMenuView.setVisibility(visibility);
	}

	/**
	 * Stores the flag on the viewer session and calls onContentChanged on every registered
	 * listener, including this activity, whose own handler here does nothing.
	 */
	public void setCommentsHidden(boolean b) {
		AdManager adSession = getViewerSession();
		adSession.commentsHidden = b;
		for (ViewerChangeListener listener : adSession.listeners) {
			listener.onContentChanged();
		}
	}

	public void setAutoScrollButtonsVisibility(View autoScrollBtnsLayout, int visibility) {
		if (autoScrollBtnsLayout == null) return;
		// The buttons appear only when VISIBLE is requested, the view mode is 1 and auto scroll is
		// on. Every other combination forces GONE.
		if (visibility == View.VISIBLE
				&& getViewMode() == 1
				&& autoScrollEnabled) {
			autoScrollBtnsLayout.setVisibility(visibility);
		} else {
			autoScrollBtnsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the visibility to each optional menu view, skipping ids missing from the layout. The
	 * auto-scroll button row goes through the gated helper instead.
	 */
	public void setMenuViewsVisibility(int visibility) {
		View infoLayoutView = findViewById(R.id.viewer_menu_info_layout);
		if (infoLayoutView != null)
			infoLayoutView.setVisibility(visibility);
		View seekbarView = findViewById(R.id.viewer_menu_seekbar);
		if (seekbarView != null)
			seekbarView.setVisibility(visibility);
		View underLineView = findViewById(R.id.button_set_underline);
		if (underLineView != null)
			underLineView.setVisibility(visibility);
		View buttonLayoutView = findViewById(R.id.viewer_menu_button_set_layout);
		if (buttonLayoutView != null)
			buttonLayoutView.setVisibility(visibility);
		View upperLineView = findViewById(R.id.button_set_upperline);
		if (upperLineView != null)
			upperLineView.setVisibility(visibility);
		View autoScrollBtnsLayout = findViewById(R.id.auto_scroll_speed_btns_layout);
		setAutoScrollButtonsVisibility(autoScrollBtnsLayout, visibility);
	}

	public void setupHideCommentsSwitch(View menuView) {
		SwitchCompat hideCommentsButton = (SwitchCompat) menuView.findViewById(R.id.button_hide_comments);
		// The initial state comes from the viewer session's flag. The listener writes "kvshc" and
		// then updates the session and notifies its listeners.
		hideCommentsButton.setChecked(getViewerSession().commentsHidden);
		hideCommentsButton.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean b) {
                AnalyticsTracker.logEventWithParams(KSCommonViewerActivity.this,
                        "뷰어>설정>하위", new HashMap<String, Object>(){{
                    if(b) put("detail","마지막쪽댓글숨기기on"); else put("detail","마지막쪽댓글숨기기off");
                }},false);
                Context applicationContext = getApplicationContext();
                if (applicationContext != null) PreferenceHelper.getPreferences(applicationContext).edit().putBoolean("kvshc", b).apply();
                setCommentsHidden(b);
            }
		});
	}

	@SuppressLint("ValidFragment")
	public static class ErrorDialogFragment extends BaseDialogFragment {

			/**
			 * Finishes the host activity unless it is gone or already finishing. Exceptions are
			 * swallowed, so dismissing the dialog never crashes the viewer.
			 */
			@Override
			public void onDismissDialog() {
				try {
					Activity activity = getHostActivity();
					if (activity == null || activity.isFinishing()) {
						return;
					}
					activity.finish();
				} catch (Exception e) {
					e.getMessage();
				}
			}

			@Override
			public String resolveMessage() {
				String message = "";

				// Without arguments the message is empty. With them, "errorviewTextId" must be a
				// valid string resource, or getString throws.
				if (arguments != null) {
					int errorTextId = arguments.getInt("errorviewTextId");
					message = resources().getString(errorTextId);
				}
				return message;
			}
		}

	/**
	 * Carries the worker thread's status to the UI thread. If the activity is finishing by the
	 * time it runs, the result is logged and dropped, so no error dialog appears on a closing
	 * screen.
	 */
	public class ParsingResultRunnable implements Runnable {
		public boolean completed;

		public ParsingResultRunnable(boolean completed) {
			this.completed = completed;
		}

		@Override
		public void run() {
			if (isFinishing()) {
				AnalyticsTracker.logEventWithParams(KSCommonViewerActivity.this, "onDidParsingAfterFinish", null, false);
				return;
			}
			handleLoadResult(this.completed, false);
		}
	}

	/**
	 * On success it hides the loading view, marks the viewer initialized, and for audio or video
	 * content looks for a DRM-protected stream among this content's download items. On failure it
	 * shows an error dialog that finishes the viewer when dismissed.
	 */
	public void handleLoadResult(boolean completed, boolean cached) {
		if (completed) {
			getViewerSession();
			getViewerSession();
			setLoadingVisible(false);
			initialized = true;
			final boolean video = hasResourceType(KSlideDownloadMetaData.ResourceDataType.VIDEO);
			final boolean audio = hasResourceType(KSlideDownloadMetaData.ResourceDataType.AUDIO);
			if (video) {
				playerType = 3;
			}
			if (audio || video) {
				if (downloadSession != null) {
					String contentId = this.contentId;
					final List<DownloadItem> downloadItems = downloadSession.downloadItems.get(contentId);
					boolean drmContentFound = false;
					if (downloadItems != null) {
						// The labelled break leaves both loops at the first stream of type 3 or 2
						// with DRM type 2, so handleDrmStatus runs at most once, with
						// localDirectory.
						loading:
						for (DownloadItem downloadItem : downloadItems) {
							for (KSStreamingMetaData sm : downloadItem.metaDataList) {
								// video (3) or audio (2) stream protected with DRM type 2
								if ((sm.getType() == 3 ||
										sm.getType() == 2) &&
										sm.getDrmtype() == 2) {
									drmContentFound = true;
									break loading;
								}
							}
						}
					}
					if (drmContentFound) {
						AppUtils.handleDrmStatus(3, this, this.localDirectory);
					}
				}
			}
		} else {
			errorTextId = R.string.error_download_again;
			try {
				// If there is no fragment manager, or if show throws (for example
				// IllegalStateException after the state is saved), the viewer exits directly
				// instead.
				if(getSupportFragmentManager() != null) {
					int messageId = errorTextId;
					ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("errorviewTextId", messageId);
					dialogFragment.setArgs(bundle);
					dialogFragment.show(getSupportFragmentManager(), "error_dialog");
				} else {
					exitViewer();
				}
			} catch (Exception e) {
				exitViewer();
			}
		}
	}

	/**
	 * Joins every line with no separators, because readLine drops the line breaks, so "a\nb"
	 * becomes "ab". It returns null if opening the stream fails, and the text read so far if a
	 * later read fails. The reader is always closed.
	 */
	public StringBuilder readUrlText(URL url) {
		StringBuilder sb = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(url.openStream()));
			String str;
			sb = new StringBuilder();
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
		} catch (IOException e) {
			AnalyticsTracker.captureException("pd141231_38", e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					AnalyticsTracker.captureException("pd180126_01", e);
					AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.ViewerError, 18012601, null);
				}
			}
		}
		return sb;
	}
}
