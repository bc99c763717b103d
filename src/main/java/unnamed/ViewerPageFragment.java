package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.talbelor.player.TalbelorMediaPlayerListenerInterface;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.common.util.SlideFlurryLog;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.api.model.KSlideDownloadMetaData;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.common.InvalidDataException;
import com.solronor.kakaoslide.common.SlideScalableWebView;
import com.solronor.kakaoslide.drm.DrmConfiguration;
import com.solronor.kakaoslide.talbelor.drm.SlideTalbelorAudioDrmResource;
import com.solronor.kakaoslide.dalvilia.drm.DalviliaDrmException;
import com.solronor.kakaoslide.viewer.media.SlideAudioControlBarMini;
import com.solronor.kakaoslide.viewer.media.SlideAudioControllBar;
import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;
import com.solronor.kakaoslide.viewer.page.activity.SlideViewerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

@SuppressLint("NewApi")
public class ViewerPageFragment extends Fragment implements View.OnClickListener, Observer, View.OnTouchListener {
	public RelativeLayout slideContainer;
	public SlideScalableWebView webView;
	public ProgressBar progressBar;
	public ImageButton zoomInitButton;

	public SlideAudioControlBarMini audioBar;
	public LinearLayout zoomIndicator;
	public GestureDetector webGestureDetector;
	public GestureDetector gestureDetector;
	/**
	 * Boxed value taken from the "scal" argument; it stays null when onCreate receives no
	 * arguments.
	 */
	public Boolean scalable;

	/**
	 * Clamped to 0 or more in onCreate. It is compared with the "Index" in tracker updates and
	 * with the activity's adjusted page index to decide whether this fragment holds the current
	 * page.
	 */
	public int pageIndex;
	public String slideUrl;
	public String seriesId;
	public String subSeriesId;
	public String baseUrl;
	public String title;
	public String viewerVersion;
	/**
	 * When non-empty, the sub-slide button is enabled and opens SlideMoreDialog with this URL;
	 * otherwise the button is removed.
	 */
	public String subSlideUrl;
	/**
	 * A null value hides the audio bar in onCreateView; a non-empty value makes startAudioService
	 * configure the player.
	 */
	public String audioUrl;

	/**
	 * Replaced in onCreate by the "lid" argument only when that argument is positive.
	 */
	public int layoutResId = R.layout.slide_viewer_common_page_fragment;
	public View subSlideButton;

	/**
	 * Loaded when offline, when a local page can't be read, or on a main-frame load error.
	 * handleUrl and both onReceivedError overloads compare against it so the error page itself is
	 * never intercepted or reloaded in a loop.
	 */
	public String errorPageUrl = "file:///android_asset/viewer_network_error.html";

	public boolean audioAutoPlay = false;
	public boolean subSlideDialogShown = false;
	/**
	 * Cleared in onCreateView and set in onDestroyView. Runnables posted to views check it so they
	 * don't touch a view hierarchy that is already gone.
	 */
	public boolean destroyed = false;

	/**
	 * Counts reloads triggered by the "error needReloadTrue" console marker; ViewerChromeClient
	 * acts on at most three markers per fragment instance.
	 */
	public int reloadCount = 0;

	public final boolean hasValidSuffix(final String url, final String base) {
		if (base == null) {
			return true;
		}
		try {
			if (url != null && url.length() > 0 && url.length() > base.length()) {
				String suffix = url.substring(base.length());
				if (suffix != null && 0 != suffix.compareToIgnoreCase("null")) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	private static boolean isWithinFolder(final String folder, final String name) {
		try {
			String base = folder.startsWith("file://") ? folder.substring(7) : folder;
			File dir = new File(base).getCanonicalFile();
			File target = new File(dir, Uri.decode(name)).getCanonicalFile();
			return target.getPath().startsWith(dir.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments every field keeps its default, and dataManager stays null.
		Bundle args = getArguments();
		if (args != null) {
			int vtype = args.getInt("lcsa", 0);
			seriesId = args.getString("pcsa");
			subSeriesId = args.getString("scsa");
			baseUrl = args.getString("mpodo");
			if (args.getInt("lid", 0) > 0) {
				layoutResId = args.getInt("lid");
			}
			slideUrl = args.getString("mine");
			scalable = args.getBoolean("scal");
			boolean bscro = args.getBoolean("bscro");
			title = args.getString("title");
			String jjok_title = args.getString("jjok_title");
			pageIndex = args.getInt("cur_page_num");
			// A negative page number becomes 0. Page 0 is also the page ViewerChromeClient never
			// reloads.
			if (pageIndex < 0) {
				pageIndex = 0;
			}

			viewerVersion = args.getString("skdl");

			int total_page_num = args.getInt("total_page_num");
			subSlideUrl = args.getString("sub_slide_url");
			audioUrl = args.getString("audio_url");
			audioAutoPlay = args.getBoolean("audio_auto_play");

			String meta_una = args.getString("una");
			// The application's networkManager supplies the download states that onCreateView and
			// startAudioService check before loading content or audio.
			GlobalApplication application = GlobalApplication.getInstance(getActivity());
			if (application != null) {
				dataManager = application.networkManager;
			}
		}

		setHasOptionsMenu(true);
	}

	/**
	 * Logs a click event with both ids shortened by their first character. For example, "S123" is
	 * sent as "123", and an id of length 0 or 1 is sent as null. subSeriesId fills "series_id" and
	 * seriesId fills "single_id".
	 */
	public final void sendClickLog(String clickDesc) {
		FragmentActivity activity = getActivity();
		String seriesIdForFA = null;
		String contentIdForFA = null;
		if (subSeriesId != null && subSeriesId.length() > 1) {
			seriesIdForFA = subSeriesId.substring(1);
		}
		if (seriesId != null && seriesId.length() > 1) {
			contentIdForFA = seriesId.substring(1);
		}

		HashMap params = new HashMap<>();
		params.put("series_id", seriesIdForFA);
		params.put("single_id", contentIdForFA);
		AnalyticsTracker.logEventWithParams(activity, clickDesc, params, false);
	}

	/**
	 * Does nothing once the fragment is detached, because getActivity() then returns null.
	 */
	public void showToast(final int resId) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		Toast.makeText(activity, getResources().getText(resId), Toast.LENGTH_SHORT).show();
	}

	public void showNoSupportToast() {
		showToast(R.string.no_support_in_this_app);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layoutResId, container, false);
		// A fragment can build a new view after onDestroyView, so the flag must be cleared here
		// for posted runnables to run again.
		destroyed = false;
		slideContainer = (RelativeLayout)view.findViewById(R.id.slide_container);
		// Gives each page's container a distinct tag built from "captureView" and the page index,
		// for example "captureView3" for page 3.
		slideContainer.setTag(StringHelper.newBuilderFrom("captureView").append(pageIndex).toString());
		webView = (SlideScalableWebView) view.findViewById(R.id.mainWebView);
		progressBar = (ProgressBar)view.findViewById(R.id.webView_loadingProgressbar);

		// Paired with deleteObserver in onDestroyView so that only pages with a live view receive
		// tracker updates.
		UpdateNotifier model = getSubSlideModel();
		if (model != null) {
			model.addObserver(this);
		}

		view.findViewById(R.id.btn_sub_slide).setOnClickListener(this);
		subSlideButton = view.findViewById(R.id.btn_sub_slide);
		if (subSlideUrl != null && subSlideUrl.length() > 0) {
			subSlideButton.setEnabled(true);
			subSlideButton.setOnClickListener(this);
			subSlideButton.setOnTouchListener(new SubSlideTouchListener(this));
		} else {
			subSlideButton.setVisibility(View.GONE);
		}

		audioBar = (SlideAudioControlBarMini) view.findViewById(R.id.slide_audio_controller_bar);
		if (audioUrl == null) {
			audioBar.setVisibility(View.GONE);
		}

		zoomIndicator = (LinearLayout)view.findViewById(R.id.zoom_indicator);
		zoomInitButton = (ImageButton)view.findViewById(R.id.zoom_initialize);
		zoomInitButton.setOnClickListener(this);

		if (audioBar != null) {
			audioBar.bindViews();
		}

		// JavaScript must stay enabled for the scripts injected in onPageFinished. File access
		// lets local slide pages load their resources, and LOAD_NO_CACHE makes each load fetch
		// fresh content.
		if (webView != null) {
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			webView.setWebViewClient(new ViewerWebClient());
			webView.setWebChromeClient(new ViewerChromeClient());

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// Caps text zoom at 100 percent so a larger system font setting can't enlarge slide
			// text beyond the page layout.
			if (webView.getSettings().getTextZoom() > 100) {
				webView.getSettings().setTextZoom(100);
			}
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setOnTouchListener(this);
			webView.getSettings().setAllowFileAccess(true);
			webView.setOnLongClickListener(new WebLongClickListener(this));
			webView.viewerListener = new FullscreenViewerListener(this);
		}
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			// Only in fullscreen mode is the container sized to the screen width and the cached
			// height. The preference default -1 means nothing is cached, which leaves the inflated
			// layout unchanged.
			int cacheWidth = 0;
			int cacheHeight = 0;
			if (DisplayUtil.isFullscreen(activity)) {
				cacheWidth = DisplayUtil.getScreenWidth(activity);
				cacheHeight = PreferenceHelper.getPreferences(activity).getInt("viewer_fullscreen_webview_height_px", -1);
			}
			if (cacheWidth > 0 && cacheHeight > 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cacheWidth, cacheHeight);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);

				if (webView != null) {
					scalable.booleanValue();
				}
				slideContainer.setLayoutParams(params);
				webView.setFocusable(true);

				if (audioBar != null) {
					RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)audioBar.getLayoutParams();
					// The audio bar height follows the width at a 40:294 ratio. For example, a
					// width of 1080 gives 1080*40/294 = 146.94, which Math.ceil turns into 147 px.
					rp.height = (int)Math.ceil(cacheWidth * 40.0 / 294.0);
					audioBar.setLayoutParams(rp);
				}
			}
		}

		// When the activity has image resources, the page loads only after its download item
		// reaches state 1 or more. Until then a spinner shows, and update() type 2 calls
		// loadContent later.
		if (((SlideViewerActivity)getActivity()).hasResourceType(KSlideDownloadMetaData.ResourceDataType.IMAGE)) {
			DownloadItem item = dataManager.getItem(((SlideViewerActivity)getActivity()).contentId, pageIndex);
			boolean available = item != null && item.state >= 1;
			if (!available) {
				audioBar.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				loadContent();
			}
		} else {
			loadContent();
		}
		view.setOnTouchListener(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Setting the flag and dropping webView make later loadContent calls and posted runnables
		// return early.
		destroyed = true;

		if (webView != null) {
			webView = null;
		}

		UpdateNotifier model = getSubSlideModel();
		if (model != null) {
			model.deleteObserver(this);
		}

		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Only the fragment whose page the activity reports as current touches the shared
		// controller. It stops the progress timer while audio is active and loading.
		if (((SlideViewerActivity)getActivity()).getAdjustedPageIndex() == pageIndex) {
			AudioPlaybackController controller = getPlayerController();
			if (controller.isActive() && controller.isLoading()) {
				controller.stopProgressTimer();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Mirrors onPause by restarting the progress timer, then reruns startAudioService so the
		// current page's audio setup is applied again.
		if (((SlideViewerActivity)getActivity()).getAdjustedPageIndex() == pageIndex) {
			AudioPlaybackController controller = getPlayerController();
			if (controller.isActive() && controller.isLoading()) {
				controller.startProgressTimer();
			}

			startAudioService();
		}
		if (webView != null) {
			webView.setFocusable(true);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// For the sub-slide button, SlideMoreDialog receives the URL and the page index as "url"
		// and "nPage". Any exception while building or showing the dialog is swallowed, which
		// leaves the page unchanged.
		switch (v.getId()) {
			case R.id.btn_sub_slide:
				sendClickLog("뷰어>More");
				if (!subSlideDialogShown) {
					final String url = subSlideUrl;
					if (url != null && getFragmentManager() != null) {
						try {
							int pageIndex = this.pageIndex;
							SlideMoreDialog dlg = new SlideMoreDialog();
							Bundle args = new Bundle();
							args.putString("url", url);
							args.putInt("nPage", pageIndex);
							dlg.setArguments(args);
							dlg.show(getFragmentManager(), "dialog");
						} catch (Exception e) {
						}
					}
				}
				break;
			// Resetting zoom hides the zoom indicator.
			case R.id.zoom_initialize: {
				Objects.requireNonNull(webView);
				zoomIndicator.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the WebView go to the link-aware detector, and all others go to the plain
		// one. Returning false lets the views keep their own scrolling, zooming and clicks. Both
		// detectors are null until onActivityCreated.
		if (v.equals(webView) && webGestureDetector != null) {
			webGestureDetector.onTouchEvent(event);
		} else if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof UpdateNotifier) {
			Intent intent = (Intent)data;
			int updateType = intent.getIntExtra("UpdateType", 0);
			int updatePageIndex = intent.getIntExtra("Index", 0);
			switch (updateType) {
				case 2: {
					// resources of this page have finished downloading
					if (updatePageIndex == pageIndex) {
						if (audioUrl != null) {
							audioBar.post(new Runnable() {
								@Override
								public void run() {
									audioBar.setVisibility(View.VISIBLE);
								}
							});

							startAudioService();
						}
						loadContent();
					}
					break;
				}
				case 1: {
					// the current page has changed
					if (updatePageIndex == pageIndex) {
						// A non-null container means this page's view exists, so audio setup can
						// reach its bar.
						if (slideContainer != null) {
							startAudioService();
						}
					} else {
						// Pages that are not current reset their audio bar and restore the
						// sub-slide button's right and bottom margins. Both changes are posted to
						// the views' message queues.
						if (audioBar != null) {
							audioBar.post(new Runnable() {
								@Override
								public void run() {
									if (destroyed) {
										return;
									}
									audioBar.resetViews();
								}
							});
						}
						if (subSlideButton != null) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)subSlideButton.getLayoutParams();
							params.rightMargin = getResources().getDimensionPixelSize(R.dimen.sub_slide_btn_margin);
							params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.sub_slide_btn_margin);
							subSlideButton.post(new SubSlideMarginTask(this, params));
						}
					}
					break;
				}
				default:
					return;
			}
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	public void loadContent() {
		if (webView == null) {
			return;
		}
		if (slideUrl != null) {
			String localUrl = slideUrl;
			if (slideUrl.startsWith("http") && !AppUtils.isNetworkConnected()) {
				localUrl = errorPageUrl;
				webView.loadUrl(localUrl);
				return;
			}
			if (slideUrl.startsWith("http")) {
				webView.loadUrl(localUrl);
				return;
			} else {
				String data = null;
				FileInputStream fileInputStream = null;
				Reader streamReader = null;
				try {
					// skip the "file://" scheme
					String filePath = localUrl.substring(7, localUrl.length());
					File file = new File(filePath);
					fileInputStream = new FileInputStream(file);
					streamReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF8"));
					int n;
					final int SIZE = 1024;
					char[] buffer = new char[SIZE];
					StringBuilder out = new StringBuilder(SIZE);
					// Reads in 1024-char chunks until read returns -1, skipping zero-length reads.
					while ((n = streamReader.read(buffer, 0, SIZE)) >= 0) {
						if (n > 0) {
							out.append(buffer, 0, n);
						}
					}
					data = out.toString();

				} catch (FileNotFoundException e) {
					String exc = "geth err1, " + e;
				} catch (IOException e) {
					String exc = "geth err2, " + e;
				} finally {
					if (streamReader != null) {
						try {
							streamReader.close();
						} catch (IOException e) {
							String exc = "geth err3, " + e;
						}
					}
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
							String exc = "geth err4, " + e;
						}
					}
				}
				// A missing or unreadable file leaves data null, and the error page is shown
				// instead.
				if (data == null) {
					webView.loadUrl(errorPageUrl);
					return;
				}
				try {
					webView.loadFullscreenData(baseUrl, data, "text/html", "utf-8", null, viewerVersion);
				} catch (InvalidDataException exception) {
					getActivity();
					// Invalid data is reported with the series id and title, and nothing is
					// loaded.
					AnalyticsTracker.captureException("sun_pd141203_1. series=" + seriesId + "," + title + ", InvalidDataException", exception);
				}

			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The detectors need the activity as context, so they are created here; until then onTouch
		// passes no events on.
		webGestureDetector = new GestureDetector(getActivity(), new LinkTapListener());
		gestureDetector = new GestureDetector(getActivity(), new SingleTapListener());
	}

	/**
	 * Prepares this page's audio on the host's shared AudioPlaybackController. It returns early
	 * without a controller or a ViewerListener host. When the host has AUDIO resources, it also
	 * waits until the page's download item reaches state 1. The pending fields are filled in
	 * before sendCommand, which is the final step.
	 */
	public void startAudioService() {
		AudioPlaybackController controller = getPlayerController();
		if (controller == null) {
			return;
		}

		if (!(getActivity() instanceof ViewerListener)) {
			return;
		}
		final ViewerListener viewerListener = (ViewerListener)getActivity();
		// hasTalbelor chooses both the download check below and which preparation mode and log
		// name are used.
		final boolean hasTalbelor = viewerListener.hasResourceType(KSlideDownloadMetaData.ResourceDataType.AUDIO);
		if (audioUrl != null && audioUrl.length() > 0) {
			if (hasTalbelor) {
				DownloadItem item = dataManager.getItem(seriesId, pageIndex);
				boolean available = item != null && item.state >= 1;
				if (!available) {
					return;
				}
			}

			audioBar.post(new Runnable() {
				@Override
				public void run() {
					if (destroyed) {
						return;
					}
					audioBar.setVisibility(View.VISIBLE);
				}
			});

			// Audio is prepared only when the host reports it as not yet prepared for this
			// hasTalbelor mode. The click log is sent only when preparation starts here.
			if (getActivity() instanceof AudioPageHost) {
				if (!((AudioPageHost)getActivity()).isAudioPrepared(hasTalbelor)) {
					((AudioPageHost)getActivity()).prepareAudio(hasTalbelor);
					sendClickLog(hasTalbelor ? "TalbelorAudioPage" : "DalviliaAudioPage");
				}
			}

			SlideTalbelorAudioDrmResource drmResource = null;
			int pageIndex = this.pageIndex;
			// A DRM resource is built only when the page's metadata reports drm type 2 and
			// resource type AUDIO. Its localStreamingUrl then replaces audioUrl as the requested
			// URI.
			if (dataManager != null && dataManager.getItem(seriesId, pageIndex) != null && dataManager.getItem(seriesId, pageIndex).getMetaData() != null) {
				KSStreamingMetaData metaData = dataManager.getItem(seriesId, pageIndex).getMetaData();
				if (metaData.getDrmtype() == 2 && KSlideDownloadMetaData.ResourceDataType.fromValue(metaData.getType()) == KSlideDownloadMetaData.ResourceDataType.AUDIO) {
					String file = ViewerDownloadManager.getMediaName(metaData);

					String path = dataManager.resolvePath(file);
					String userId = dataManager.drmKey;
					String starcoreId = GlobalApplication.getInstance(GlobalApplication.getAppContext()).sessionManager.getUserKey();
					String drmPath = DrmSession.deriveKey(path);
					drmResource = new SlideTalbelorAudioDrmResource(path, userId, starcoreId, seriesId, drmPath);
				}
			}

			// notification shown while the audio plays; tapping it reopens this viewer
			KSCommonViewerActivity activity = (SlideViewerActivity)getActivity();
			// SINGLE_TOP with the viewer's identifying extras, plus "AudioControllerBarVisible",
			// lets the notification return to the viewer rather than stack a new one.
			Intent intent = new Intent(activity, SlideViewerActivity.class);
			intent.putExtra("pcsa", activity.contentId).putExtra("scsa", activity.seriesId).putExtra("lcsa", activity.sessionId)
					.putExtra("title", activity.title).putExtra("mpodo", activity.baseUrl + "/").putExtra("srage", activity.ageRating)
					.putExtra("auth", activity.author).putExtra("catn", activity.categoryName).putExtra("thumbur", activity.thumbnailUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("AudioControllerBarVisible", true);
			// FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
			// FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent with
			// request code 0.
			PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			GlobalApplication application = GlobalApplication.getInstance(activity);
			NotificationCompat.Builder builder;
			if (application == null) {
				builder = null;
			} else {
				builder = application.newConnection("cid_play");
				builder.setTicker(activity.title + " 재생 중");
				builder.setContentTitle("샘플 뷰어");
				builder.setContentText(activity.title + " 재생 중");
				builder.setSmallIcon(R.drawable.status_bar_icon);
				builder.setContentIntent(contentIntent);
				// Turns off system-generated contextual actions on the notification, which exist
				// from API 29.
				if (Build.VERSION.SDK_INT >= 29) {
					builder.setAllowSystemGeneratedContextualActions(false);
				}
			}
			Notification notification = builder.build();

			String drmUrl = drmResource != null ? drmResource.localStreamingUrl : null;
			// Records the page index and the chosen URI, auto-play flag, notification and DRM
			// resource on the controller for the command sent below.
			controller.savedPosition = pageIndex;
			controller.requestedUri = drmUrl != null ? drmUrl : audioUrl;
			controller.pendingFlag = audioAutoPlay;
			controller.pendingNotification = notification;
			controller.pendingDrmResource = drmResource;
			if (audioBar != null) {
				controller.miniBar = audioBar;
				// The listeners are inner instances bound to this controller, so the mini bar's
				// play button and time text drive the same player.
				AudioPlaybackController.PlayToggleClickListener playListener = controller.new PlayToggleClickListener();
				ImageButton playButton = audioBar.playButton;
				if (playButton != null) {
					playButton.setOnClickListener(playListener);
				}
				SlideAudioControllBar controlBar = controller.miniBar;
				AudioPlaybackController.ButtonTouchListener timeListener = controller.new ButtonTouchListener();
				TextView timeText = controlBar.timeText;
				if (timeText != null) {
					timeText.setClickable(true);
					controlBar.timeText.setOnTouchListener(timeListener);
				}
			}
			controller.sendCommand(10032, 0, 0, null);
		}
	}

	/**
	 * Returns false in this class, so handleUrl's outside-link branch proceeds. A subclass
	 * returning true turns every non-slidep link into the no-support toast.
	 */
	public boolean shouldBlockNavigation() {

		return false;
	}

	public class ViewerWebClient extends WebViewClient {
		/**
		 * Returns true to consume a navigation. Every non-null URL is consumed by one of the
		 * branches, and only a null URL returns false. The first group (reload, image, video, page
		 * move) applies only to URLs that differ from slideUrl and don't start with the error
		 * page.
		 */
		public boolean handleUrl(final WebView view, final String url) {
			// Set by judgePageMove, so a tap that turned a page doesn't also follow a link.
			if (moveHandled) {
				return true;
			}

			if (url != null) {
				if (0 != url.compareToIgnoreCase(slideUrl) && !url.startsWith(errorPageUrl)) {
					if (url.startsWith("slidep://reload.currentpage/")) {
						if (view != null) {
							loadContent();
						}
						return true;
					}
					if (url.startsWith("slidep://image.fullwindow/")) {

						if (!hasValidSuffix(url, "slidep://image.fullwindow/")) {
							showToast(R.string.invalid_url);
							return true;
						}

						String imgurl = url.substring(26);
						String slideUrl = ViewerPageFragment.this.slideUrl;
						String folder = slideUrl.substring(0, slideUrl.lastIndexOf("/"));
						if (!isWithinFolder(folder, imgurl)) {
							showToast(R.string.invalid_url);
							return true;
						}
						imgurl = folder + "/" + imgurl;

						boolean show = false;

						if (getActivity() != null && getFragmentManager() != null) {
							try {
								ImageFullscreenDialog dlg = new ImageFullscreenDialog();
								Bundle b = new Bundle();
								b.putString("image_url", imgurl);
								dlg.setArguments(b);
								dlg.show(getFragmentManager(), "dialog");
								show = true;
							} catch (Exception e) {
							}
						}
						if (!show) {
							showToast(R.string.invalid_url);
						}
						return true;
					}

					// The name after the 20-char prefix is checked against the slide folder.
					// Loading audio is paused first, and dialog 0 stays shown while playback is
					// prepared for player type 3 or 2.
					if (url.startsWith("slidep://video.play/")) {
						if (!hasValidSuffix(url, "slidep://video.play/")) {
							showToast(R.string.invalid_url);
							return true;
						}
						String currentSlideUrl = ViewerPageFragment.this.slideUrl;
						if (!isWithinFolder(currentSlideUrl.substring(0, currentSlideUrl.lastIndexOf("/")), url.substring(20))) {
							showToast(R.string.invalid_url);
							return true;
						}
						AudioPlaybackController controller = getPlayerController();
						if (controller != null && controller.isLoading()) {
							controller.requestPause();
						}

						if (getActivity() != null) {
							if (!getActivity().isFinishing()) {
								((SlideViewerActivity)getActivity()).showDialog(0);

								KSCommonViewerActivity activity = ((SlideViewerActivity)getActivity());
								// For player type 3, the page's download item supplies the first
								// metadata entry of type 3 along with the last read position for
								// this URL. Playback starts, waits for a download, or fails
								// depending on the DRM prepare result.
								if (activity.playerType == 3) {
									Integer pos = ((KSCommonViewerActivity)getActivity()).getLastReadPosition().getPosition(url);
									int position = pos;
									TalbelorMediaPlayerListenerInterface playListner = ((KSCommonViewerActivity)getActivity()).playerListener;
									if (dataManager != null && dataManager.getItem(seriesId, pageIndex) != null) {
										Iterator<KSStreamingMetaData> it = dataManager.getItem(seriesId, pageIndex).metaDataList.iterator();
										KSStreamingMetaData metaData = null;
										while (metaData == null && it.hasNext()) {
											KSStreamingMetaData tempMetaData = it.next();
											if (tempMetaData.getType() == 3) {
												metaData = tempMetaData;
											}
										}

										activity.setScreenAlwaysOn(true);
										MediaPlayerHelper helper = activity.getMediaPlayerHelper();
										String pageTitle = title;
										if (metaData == null) {
											helper.onPrepareFailed();
										} else {
											String path = helper.dataManager.resolvePath(ViewerDownloadManager.getMediaName(metaData));
											if (path == null) {
												helper.dataManager.showToast(R.string.talbelor_error_file_not_exist);
												helper.onPrepareFailed();
											} else {
												ViewerDownloadManager manager = helper.dataManager;
												if (manager.drmKey == null) {
													manager.showToast(R.string.talbelor_error_invalid_data_03);
													helper.onPrepareFailed();
												} else {
													String name = metaData.getName();
													int type = metaData.getType();
													// prepareResult starts as
													// RESULT_FAIL_NEED_TO_DOWNLOAD. Kind 2 keeps that
													// value when its file is missing or not yet
													// downloaded.
													DrmConfiguration.PrepareResult result = DrmConfiguration.PrepareResult.RESULT_SUCCESS;
													DrmConfiguration.PrepareResult prepareResult = DrmConfiguration.PrepareResult.RESULT_FAIL_NEED_TO_DOWNLOAD;
													// The DRM kind follows the resource type's ordinal:
													// 1 uses audioMode, 2 uses videoMode, 3 uses
													// defaultMode, and anything else is kind 1.
													int ordinal = KSlideDownloadMetaData.ResourceDataType.fromValue(type).ordinal();
													int drmKind = DrmKind.of(ordinal != 1
															? ordinal != 2 ? ordinal != 3 ? 1 : manager.defaultMode : manager.videoMode : manager.audioMode);
													// Kind 2 resolves its file from
													// getMediaName(metaData); other kinds use the metadata
													// name. Kind 1 without a name fails as invalid
													// arguments.
													if (drmKind != 1 || name != null) {
														String filePath = manager.resolvePath(2 == drmKind ? ViewerDownloadManager.getMediaName(metaData) : name);
														// A missing file fails as RESULT_FAIL_NOT_EXIST_FILE
														// for every kind except 2. Kinds other than 1 and 2
														// with an existing file keep RESULT_SUCCESS.
														if (filePath != null ? new File(filePath).exists() : false) {
															if (drmKind != 2) {
																if (drmKind == 1) {
																	DalviliaDrmAgent agent = null;
																	Activity managerActivity = manager.activity;
																	if (managerActivity != null) {
																		Application application = managerActivity.getApplication();
																		if (application instanceof GlobalApplication) {
																			agent = ((GlobalApplication)application).dalviliaDrm;
																		}
																	}
																	boolean prepared;
																	// Kind 1 uses the application's DRM agent. open must
																	// return 0 and prepare must not throw; otherwise,
																	// including when there is no agent, the result is
																	// RESULT_FAIL_DRM_PREPARE.
																	if (agent != null && agent.open(filePath) == 0) {
																		try {
																			agent.prepare();
																			prepared = true;
																		} catch (DalviliaDrmException e) {
																			AppUtils.showDrmError(manager.activity, e.error.ordinal());
																			prepared = false;
																		}
																	} else {
																		prepared = false;
																	}
																	if (!prepared) {
																		result = DrmConfiguration.PrepareResult.RESULT_FAIL_DRM_PREPARE;
																	}
																}
																prepareResult = result;
															} else if (metaData.isDownloaded()) {
																result = manager.prepareDrm(filePath, metaData);
																prepareResult = result;
															}
														} else if (drmKind != 2) {
															result = DrmConfiguration.PrepareResult.RESULT_FAIL_NOT_EXIST_FILE;
															prepareResult = result;
														}
													} else {
														result = DrmConfiguration.PrepareResult.RESULT_FAIL_INVAILD_ARGS;
														prepareResult = result;
													}
													prepareResult.name();
													int code = prepareResult.code;
													// Code 1 starts playback, code -3 starts a download
													// and then polls, and any other code shows a toast
													// and fails preparation.
													if (code == 1) {
														if (!helper.startPlayback(path, position, playListner, pageTitle)) {
															helper.dataManager.showToast(R.string.talbelor_error_prepare_failed);
															helper.onPrepareFailed();
														}
													} else if (code == -3) {
														// download the video first and start playback once it is ready
														ViewerDownloadManager downloadManager = helper.dataManager;
														VideoDownloadListener listener = new VideoDownloadListener(helper, helper.host.contentId);
														downloadManager.startDownload(metaData, listener);
														ViewerDownloadManager waitManager = helper.dataManager;
														VideoReadyCallback callback = new VideoReadyCallback(helper, path, position, playListner, pageTitle);
														// The old timer is cancelled and retryCount is reset
														// before a new Timer is stored in waitManager.timer.
														// DownloadCheckTask then runs at once and every 500
														// ms after that.
														waitManager.cancelTimer();
														waitManager.retryCount = 0;
														(waitManager.timer = new Timer()).schedule(new DownloadCheckTask(waitManager, metaData, callback), 0L, 500L);
													} else {
														helper.dataManager.showToast(R.string.talbelor_error_prepare_failed);
														helper.onPrepareFailed();
													}
												}
											}
										}
										((SlideViewerActivity)getActivity()).dismissDialog(0);
										sendClickLog("TalbelorVideoPlayClick");
										return true;
									}
									// Shown when the download item is missing, and dialog 0 is
									// then dismissed.
									showToast(R.string.notReadyResourceData);
									((SlideViewerActivity)getActivity()).dismissDialog(0);
								} else if (activity.playerType == 2) {
									if (Build.VERSION.SDK_INT >= 23) {
										String slideUrl = ViewerPageFragment.this.slideUrl;
										String folder = slideUrl.substring(0, slideUrl.lastIndexOf("/"));
										String file = url.substring(20);
										String videoUrl = folder + "/" + file;
										MediaPlayerHelper helper = activity.getMediaPlayerHelper();
										String pageTitle = title;
										Uri uri = Uri.parse(videoUrl);
										new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*");
										DalviliaDrmAgent agent = helper.getDrmAgent();
										if (agent != null && agent.isProtected(videoUrl)) {
											String filePath = videoUrl.replaceAll("file://", "");
											DalviliaDrmAgent fileAgent = helper.getDrmAgent();
											if (fileAgent != null && fileAgent.open(filePath) == 0) {
												try {
													fileAgent.prepare();
													String playPath = fileAgent.getPlayPath(filePath);
													DalviliaVideoLauncher.play(helper.host, playPath, pageTitle);
												} catch (DalviliaDrmException e) {
													AppUtils.showDrmError(helper.host, e.error.ordinal());
												}
											}
										}
										sendClickLog("DalviliaVideoPlayClick");
									} else {
										showToast(R.string.unsupport_dalvilia_under_android6);
										getActivity();
										AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.DalviliaVideoNotSupport, 2105042, null);
									}
									((SlideViewerActivity)getActivity()).dismissDialog(0);
								}
							}
						}
						return true;
					}
					if (url.startsWith("slidep://page.move/")) {
						int n = 0;
						boolean success = true;
						boolean move = false;
						try {
							n = Integer.parseInt(url.substring(19));
						} catch (NumberFormatException e) {
							String exc = "geth err5, " + e;
							success = false;
						}

						if (success) {
							if (n >= 0) {
								move = true;
							}
						}
						if (move) {
							((SlideViewerActivity)getActivity()).scrollToPage(n);
						}
						return true;
					}
				}
				if (url.startsWith("slidep://audio.play/")) {
					if (!hasValidSuffix(url, "slidep://audio.play/")) {
						showToast(R.string.invalid_url);
						return true;
					}
					String slideUrl = ViewerPageFragment.this.slideUrl;
					String folder = slideUrl.substring(slideUrl.indexOf("://") + 3, slideUrl.lastIndexOf("/"));
					String file = url.substring(20);
					if (!isWithinFolder(folder, file)) {
						showToast(R.string.invalid_url);
						return true;
					}
					String audioUrl = folder + "/" + file;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.fromFile(new File(audioUrl)), "audio/*");
					try {
						startActivity(i);
					} catch (IllegalStateException e) {
					} catch (ActivityNotFoundException e) {
						showToast(R.string.no_support_activity);
					} catch (Exception e) {}
					return true;
				} else if (url.startsWith("slidep://comment.list/") || url.startsWith("slidep://comment.write/")) {
					if (((SlideViewerActivity)getActivity()).contentId == null) {
						ToastUtil.show(false, R.string.can_not_run_this_function);
					}
					return true;
				} else if (url.startsWith("slidep://store.goto/")) {
					String seriesOId = url.substring(20);
					showNoSupportToast();
					return true;
				} else {
					if (shouldBlockNavigation()) {
						showNoSupportToast();
						return true;
					}
					// For outlink URLs, the text after the prefix becomes the target URI; any
					// non-slidep URL is used unchanged. IntentLaunchTask opens it as a browsable
					// VIEW intent.
					if (url.startsWith("slidep://outlink.goto/") || !url.startsWith("slidep://")) {
						Uri uri;
						if (url.startsWith("slidep://outlink.goto/")) {
							uri = Uri.parse(url.replace("slidep://outlink.goto/", ""));
						} else {
							uri = Uri.parse(url);
						}
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						new IntentLaunchTask().execute(intent);
						return true;
					}
					if (url.startsWith("slidep://")) {
						return true;
					}
				}
			}

			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// The injected script hides #wrapper and shows it again 100 ms later. For viewer
			// versions other than "1.0", it logs "error needReloadTrue" when the global ua is
			// undefined, and ViewerChromeClient reacts to that marker.
			progressBar.setVisibility(View.INVISIBLE);

			String reloadCheck = viewerVersion.compareTo("1.0") == 0 ? "" : "if (typeof ua === 'undefined') { console.log('error needReloadTrue');}";
			// hide the wrapper and show it again shortly after, checking whether the page script was loaded
			String script = StringHelper.concatThreeStrings("function test() { var wrapper = document.getElementById(\"wrapper\"); wrapper.style.display = '';", reloadCheck, "} var wrapper = document.getElementById(\"wrapper\"); wrapper.style.display = \"none\"; setTimeout(test, 100);");

			// Skipped for "javascript" URLs so the injection doesn't run again after its own load.
			// pageScript and showActionButtons() follow the check script.
			if (!url.contains("javascript")) {
				view.loadUrl(StringHelper.newBuilderFrom("javascript:").append(script)
						.append(pageScript)
						.append("showActionButtons(); ").toString());
			}

			// Version "1.0" pages in fullscreen receive suna(width, cachedHeight), and the height
			// is -1 when none is cached.
			if (viewerVersion.compareTo("1.0") == 0) {
				final FragmentActivity activity = getActivity();
				if (activity != null) {
					boolean isFullScreen = DisplayUtil.isFullscreen(activity);
					if (isFullScreen) {
						int cacheHeight = PreferenceHelper.getPreferences(activity).getInt("viewer_fullscreen_webview_height_px", -1);
						int width = DisplayUtil.getScreenWidth(activity);

						view.loadUrl("javascript:  suna(" + width + "," + cacheHeight + ")");
					}
				}
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Posted and guarded by destroyed because the page can start loading after the view
			// has been torn down.
			progressBar.post(new Runnable() {
				@Override
				public void run() {
					if (destroyed) {
						return;
					}
					progressBar.setVisibility(View.VISIBLE);
				}
			});
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Only main-frame failures redirect to the error page, and never for the error page
			// itself, which avoids a reload loop. Errors on subresources go to the default
			// handling.
			if (request != null && request.isForMainFrame() && request.getUrl() != null && request.getUrl().toString() != null
					&& request.getUrl().toString().compareToIgnoreCase(errorPageUrl) != 0) {
				view.loadUrl(errorPageUrl);
			} else {
				super.onReceivedError(view, request, error);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Pre-M variant of the same rule, keyed on the failing URL.
			if (failingUrl.compareToIgnoreCase(errorPageUrl) != 0) {
				view.loadUrl(errorPageUrl);
			} else {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// API 24+ path; a request without a URL is not consumed.
			if (request != null) {
				if (request.getUrl() != null && request.getUrl().toString() != null) {
					return handleUrl(view, request.getUrl().toString());
				}
			}

			return false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (handleUrl(view, url)) {
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	public class ViewerChromeClient extends WebChromeClient {
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Reloads on each marker until reloadCount reaches 3, so a fourth marker is ignored.
			// Page 0 counts the marker but is never reloaded. Returning true marks every console
			// message as handled.
			if (consoleMessage.message().contains("error needReloadTrue") && reloadCount < 3) {
				reloadCount++;
				if (pageIndex != 0) {
					loadContent();
				}
			}
			return true;
		}

		@Override
		public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			super.onConsoleMessage(message, lineNumber, sourceID);

		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			int rest = newProgress % 25;
			// Only a completed load hides the bar, and the hiding is posted with the same
			// destroyed guard.
			if (newProgress == 100) {
				progressBar.post(new Runnable() {
					@Override
					public void run() {
						if (destroyed) {
							return;
						}
						progressBar.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	/**
	 * Dialog 0 is shown before the launch and dismissed afterwards. An ActivityNotFoundException
	 * is returned as the result so that onPostExecute can show a toast. Other failures return "",
	 * which shows no toast.
	 */
	public class IntentLaunchTask extends AsyncTask<Intent, Void, Object> {

		@Override
		protected Object doInBackground(Intent... params) {
			Intent intent = params[0];
			try {
				startActivity(intent);
			} catch (IllegalStateException e) {

			} catch (ActivityNotFoundException e) {
				return e;
			} catch (Exception e) {
			}
			return "";
		}

		@Override
		protected void onPreExecute() {
			((SlideViewerActivity)getActivity()).showDialog(0);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			((SlideViewerActivity)getActivity()).dismissDialog(0);
			if (result instanceof ActivityNotFoundException) {
				showToast(R.string.no_support_activity);
			}
		}
	}

	public class LinkTapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent ev) {
			boolean handle = false;
			WebView v = (WebView)webView;
			if (v == null) {
				return false;
			}
			WebView.HitTestResult result = v.getHitTestResult();
			if (result != null) {
				result.getType();
				int type = result.getType();

				if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
					handle = true;
				} else {
					String extra = result.getExtra();
					if (extra == null) {
						handle = false;
					} else if (extra.endsWith(("img_videoPlayer.png"))) {
						handle = true;
					} else if (extra.endsWith("txtViewBg.png")) {
						handle = true;
					} else if (extra.endsWith("btn_link.png")) {
						handle = true;
					} else if (extra.endsWith("btn_video.png")) {
						handle = true;
					} else {
						handle = false;
					}
				}
			}

			if (handle) {
				return false;
			} else {
				judgePageMove(getView(), ev.getX());
			}
			return super.onSingleTapConfirmed(ev);
		}
	}

	/**
	 * Splits the view into quarters. With a width of 1000, x=200 goes back a page, x=800 goes
	 * forward, and x=500 (or exactly 250 or 750) shows the top menu. moveHandled is set first so
	 * handleUrl ignores navigations from the same tap, and PageMoveResetTask is posted 1 s later.
	 * A null view leaves moveHandled set without posting the task.
	 */
	public void judgePageMove(View anchorView, float xPosition) {

		String dbg = "judgePageMoveOperation anchorView : " + anchorView + " xPos : " + xPosition;

		moveHandled = true;
		if (anchorView != null) {
			if (xPosition < (anchorView.getWidth() * 0.25f)) {

				((SlideViewerActivity)getActivity()).goToPreviousPage(true);
			} else if (xPosition > (anchorView.getWidth() * 0.75f)) {

				((SlideViewerActivity)getActivity()).goToNextPage(true);
			} else {

				((SlideViewerActivity)getActivity()).setTopMenuVisible(true);
			}

			anchorView.postDelayed(new PageMoveResetTask(this), 1000);
		}
	}

	public class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent ev) {
			judgePageMove(getView(), ev.getX());
			return super.onSingleTapConfirmed(ev);
		}

		@Override
		public boolean onDown(MotionEvent ev) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			return super.onSingleTapUp(event);
		}
	}

	public final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Message 2 drops any queued message 1 before it runs, and message 1 shows the top
			// menu.
			if (msg.what == 2) {
				ViewerPageFragment.this.messageHandler.removeMessages(1);
			}
			if (msg.what == 1) {
				((SlideViewerActivity)getActivity()).setTopMenuVisible(true);
			}
		}
	};

	/**
	 * Returns null when the host is not a SlideViewerActivity, including when the fragment is
	 * detached.
	 */
	public final AudioPlaybackController getPlayerController() {
		if (getActivity() instanceof SlideViewerActivity) {
			return ((SlideViewerActivity)getActivity()).getAudioController();
		}
		return null;
	}

	/**
	 * Creates activity.pageTracker on first use, so all pages of one activity share a single
	 * notifier. Returns null when the host is not a SlideViewerActivity.
	 */
	public final UpdateNotifier getSubSlideModel() {
		if (getActivity() instanceof SlideViewerActivity) {
			SlideViewerActivity activity = (SlideViewerActivity)getActivity();
			if (activity.pageTracker == null) {
				activity.pageTracker = new UpdateNotifier();
			}
			return activity.pageTracker;
		}
		return null;
	}

	/**
	 * Stays null when onCreate had no arguments or no application instance; the checks in
	 * startAudioService and handleUrl allow for that.
	 */
	public ViewerDownloadManager dataManager = null;

	/**
	 * Appended to the script injected in onPageFinished; it logs the body's width and height to
	 * the console.
	 */
	public String pageScript = "console.log('width : ' + document.body.clientWidth + ' height : ' + document.body.clientHeight);";

	/**
	 * Set by judgePageMove, and checked first in handleUrl to consume navigations while it is set.
	 */
	public boolean moveHandled = false;
}
