/*
 * Builds and drives the on-screen controls of a media player screen around a separate
 * PlayerController that does the actual playback. The constructor reads feature flags, then
 * initViews looks up layout views by resource name and wires their listeners, and initPlayer
 * creates the PlayerController on the SurfaceView that initViews just made. play hands the media
 * path and start offset to that player and starts a background task, while a progress thread and
 * the listener classes call back into this object. The objects share this class's public fields:
 * the view references, the loop-mark state machine (loopState, loopStart, loopEnd) and the seek
 * flags. Both the listeners and the helper tasks read and write these fields directly.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alrelix.nplayer.ChapterInfo;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

public class PlayerController2 {

	/**
	 * Built in initViews from gestureListener and fed touch events by the GestureTouchListener
	 * attached to gestureLayer.
	 */
	public GestureDetector gestureDetector;
	public PlayerController player = null;
	public Handler handler = null;

	/**
	 * 플레이어가 준비됐는지 여부
	 */
	public boolean ready = false;
	/**
	 * When true, updateProgress shows the position passed to it instead of the player's current
	 * position, or skips the update entirely when asked to keep the progress.
	 */
	public boolean trackingPosition = false;

	public ImageLoader imageLoader = null;

	/**
	 * 미디어 파일 경로
	 */
	public String mediaPath = "";
	/**
	 * 시작 위치
	 */
	public int startPosition = 0;
	/**
	 * 총 시간
	 */
	public int duration = 0;
	/**
	 * 타이틀
	 */
	public String title = "";

	/**
	 * 대기중인 탐색 위치
	 */
	public int pendingSeek = 0;

	/**
	 * 구간 반복 시작 위치 (단위: msec). 2초 이상 차이가 나야 구간 반복을 활성화한다.
	 */
	public int loopStart = 0, loopEnd = 0;
	/**
	 * 구간 반복 상태
	 * 0: 구간 반복 준비
	 * 1: 구간 반복 시작 위치 설정됨
	 * 2: 구간 반복 활성화
	 */
	public int loopState = 0;

	/**
	 * Both runnables are posted on uiHandler; a notifying loop reset removes any pending
	 * loopCheckTask from it.
	 */
	public Runnable loopCheckTask = new LoopCheckTask(this), hideMessageTask = new HideMessageTask(this);
	/**
	 * new Handler() binds to the Looper of the thread that runs the field initializers, so this
	 * object must be built on a thread with a Looper, normally the UI thread; the same holds for
	 * mainHandler.
	 */
	public Handler uiHandler = new Handler();

	public Activity activity = null;

	/**
	 * 컨트롤 표시 여부
	 */
	public boolean controlsVisible = false;
	public boolean connected = false;

	/**
	 * Read by setControlsVisible to choose between the full-screen and normal bar layouts;
	 * setFullScreen changes only the window flags and never writes this field.
	 */
	public boolean fullScreen = false;
	public boolean chapterListShown = false;

	public Context context = null;

	/**
	 * Non-null means startUpdateThread has already started a ProgressUpdateTask, and further calls
	 * return early.
	 */
	public Thread updateThread = null;

	public Handler updateHandler = null;
	/**
	 * 조작 패널 자동 숨김 시간(msec)
	 */
	public int hideDelay = 3 * 1000;
	/**
	 * 터치로 시크 가능 여부.
	 */
	public boolean touchSeekEnabled = false;
	/**
	 * 기본적으로 조작패널 표시 여부
	 */
	public boolean visibleByDefault = true;
	/**
	 * 북마크 사용 가능 여부
	 */
	public boolean bookmarkEnabled = false;

	public boolean chaptersAvailable = false;

	/**
	 * 구간 반복 가능 여부
	 */
	public boolean loopEnabled = false;
	/**
	 * 영상 비율 고정 여부.
	 */
	public boolean ratioFixed = false;
	/**
	 * 전체 화면 사용 가능 여부.
	 */
	public boolean fullscreenAllowed = false;

	public FrameLayout rootLayout = null;
	public FrameLayout bookPanel = null;

	public SurfaceView surfaceView = null;
	public TextView debugText = null;
	public TextView networkErrorText = null;
	public FrameLayout gestureLayer = null;
	public LinearLayout topBar = null;
	public TextView titleText = null;
	public TextView batteryText = null;
	public TextView clockText = null;
	public ToggleButton lockToggle = null;
	public ToggleButton ratioToggle = null;
	public ImageButton closeButton = null;
	public LinearLayout bottomControlLayout = null;
	public TextView currentTimeText = null;
	public TextView totalTimeText = null;
	public SeekBar seekBar = null;
	public SeekBar loopStartBar = null;
	public SeekBar loopEndBar = null;
	public ToggleButton playPauseToggle = null;
	public ImageButton loopButton = null;
	public ImageButton bookmarkButton = null;
	public ImageButton chapterButton = null;
	public Button prevButton = null;
	public Button nextButton = null;
	public LinearLayout volumeLayout = null;
	public TextView volumeText = null;
	public TextView playSeekText = null;

	/**
	 * 버튼 탐색 잠금
	 */
	public boolean seekPending = false;
	public LinearLayout chapterPanel = null;

	/**
	 * 좌우 버튼 탐색 간격(msec)
	 */
	public int seekStep = 10 * 1000;

	/**
	 * Registered for ACTION_BATTERY_CHANGED in initViews, presumably to fill batteryText.
	 */
	public BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	public boolean screenLocked = false;
	public boolean finished = false;
	public ListView bookmarkList = null;
	public BookmarkAdapter bookmarkAdapter = null;
	/**
	 * Holds the list read from the launching intent's "Bookmarklist" extra, and is null when that
	 * extra is absent.
	 */
	public ArrayList bookmarks = null;
	public Button addBookmarkButton = null;
	public FrameLayout bookmarkPanel = null;
	public Handler backgroundHandler = null;
	public int playRate = 1;
	/**
	 * Elements are ChapterInfo objects taken from the intent's "Chapterlist" extra; initViews
	 * attaches a title, thumbnail and time view to each.
	 */
	public ArrayList chapters = null;
	public LinearLayout chapterList = null;
	public HorizontalScrollView chapterScroll = null;
	public final Handler mainHandler = new Handler();
	public int refreshInterval = 100;

	public Timer timer = null;

	/**
	 * 탐색 대기 위치.
	 */
	public int seekTarget = 0;
	public int pendingPosition = 0;

	/**
	 * 일시 정지 위치.
	 */
	public int pausePosition = 0;

	/**
	 * 터치 중 여부
	 */
	public boolean touching = false;
	/**
	 * 탐색 표시도구 드래그 중 여부.
	 */
	public boolean dragging = false;
	/**
	 * 챕터로 시크 중...
	 */
	public boolean chapterSeeking = false;

	/**
	 * Pixel coordinates and threshold kept for the touch listeners; no code here writes them.
	 */
	public int touchStartX = 0, touchStartY = 0, touchSlop = 0;

	public GestureDetector.OnGestureListener gestureListener = new GestureListener(this);


	/**
	 * seekLength replaces the default seekStep and is in milliseconds; sFullScreen goes only to
	 * the player as its full-screen-only flag.
	 */
	public PlayerController2(Context sContext,
			boolean sFullScreen,
			boolean sAllowTouchSeek,
			boolean sAllowLoop,
			boolean sAllowBookmark,
			boolean sAllowChapter,
			boolean sFixRatio,
			boolean sAllowFullScreen,
			boolean sShowByDefault,
			int seekLength)
	{
		context = sContext;
		// The context is cast to Activity, so passing any other Context fails with a
		// ClassCastException.
		activity = (Activity)context;

		touchSeekEnabled = sAllowTouchSeek;
		bookmarkEnabled = sAllowBookmark;
		loopEnabled = sAllowLoop;
		ratioFixed = sFixRatio;
		chaptersAvailable = sAllowChapter;
		fullscreenAllowed = sAllowFullScreen;
		visibleByDefault = sShowByDefault;

		new ArrayList();

		imageLoader = new ImageLoader(activity.getApplicationContext());
		// Uses the application-wide handler from AppHolder for background work, not a handler
		// owned by this controller.
		backgroundHandler = AppHolder.instance.handler;

		seekStep = seekLength;

		// initViews must run before initPlayer because initPlayer passes the freshly created
		// surfaceView to the new PlayerController.
		initViews();
		initPlayer(sFullScreen, ratioFixed);
		// The window is always switched to full screen here, whatever sFullScreen says, and the
		// control bars start hidden.
		setFullScreen(true);
		setControlsVisible(false);
	}


	/**
	 * 원하는 위치로 탐색.
	 * 진행 중인 탐색이 있으면 force가 아닌 요청은 무시한다.
	 * @param diff 현재 위치를 기준으로 변경할 값.
	 * @param force 시크 작업을 최우선으로 처리하도록 한다.
	 */
	public static void seekBy(PlayerController2 controller, int diff, boolean force) {
		int target;
		int duration = controller.player.getDuration();

		// The target is clamped to the range 0 through duration; for example, at position 3000
		// with diff -10000 the sum -7000 becomes 0, and at 5000 with diff +10000 on a 12000 ms
		// clip the sum 15000 becomes 12000.
		target = controller.player.getCurrentPosition() + diff;
		if (target >= duration) {
			target = duration;
		}
		if (target < 0) {
			target = 0;
		}

		// When the player does not allow seeking, the request is dropped without any feedback.
		if (controller.player.seekAllowed) {
			// A forced seek starts even while another is pending and then clears seekPending, so
			// the next unforced request is accepted again.
			if (force) {
				controller.seekTarget = target;
				(new Thread(new SeekTask(controller))).start();
				controller.seekPending = false;
			} else {
				// An unforced seek is dropped while seekPending is set; SeekTask reads its
				// destination from seekTarget on its own thread.
				if (!controller.seekPending) {
					controller.seekTarget = target;
					(new Thread(new SeekTask(controller))).start();
				}
			}
		}
	}

	/**
	 * 미디어 재생
	 * @param path 미디어 파일 경로
	 * @param startPosition 시작 위치(msec)
	 */
	public void play(String path, int startPosition) {

		mediaPath = path;
		// A null or empty path is normalized to "", which skips the whole start sequence below;
		// only the fields are updated.
		if (mediaPath == null || mediaPath.length() <= 0) {
			mediaPath = "";
		}
		if (title == null || title.length() <= 0) {
			title = "";
		}
		this.startPosition = startPosition;

		AudioManager am = player.audioManager;
		if (am != null) {
			am.getStreamVolume(AudioManager.STREAM_MUSIC);
		}

		if (mediaPath.length() > 0) {
			titleText.setText(title);

			// 재생할 미디어를 플레이어에 지정하고 SurfaceView를 준비한다.
			player.mediaPath = mediaPath;
			player.logInfo("Play >> MediaPath : " + mediaPath);
			// The start offset goes to the player as a pending seek, which is applied once the
			// media is ready rather than here.
			player.pendingSeekPosition = this.startPosition;
			player.logInfo("Play >> MediaStartPos : " + player.pendingSeekPosition);
			player.surfaceHolder = player.surfaceView.getHolder();
			if (player.debugLog) {
				PlayerUtils.log(4, "NPlayer", "InitMedia >> Set SurfaceView Holder");
			}
			// The callback lets the player react to surface creation and destruction; the
			// push-buffers type is set for older platform versions that still read it.
			player.surfaceHolder.addCallback(new SurfaceCallback(player));
			if (player.debugLog) {
				PlayerUtils.log(4, "NPlayer", "InitMedia >> Add SurfaceView Callback Function");
			}
			player.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			if (player.debugLog) {
				PlayerUtils.log(4, "NPlayer", "InitMedia >> Set SurfaceView Type : SURFACE_TYPE_PUSH_BUFFERS");
			}

			// The event listener is installed before the start task runs so that no player event
			// arrives without a receiver.
			player.listener = new PlayerEventListener(PlayerController2.this);
			handler = new Handler();
			// ready is cleared before PlayStartTask starts, so the new media is treated as not
			// prepared until that task or the listener marks it ready.
			ready = false;

			// 플레이어가 준비될 때까지 대기한다.
			Thread t = new Thread(new PlayStartTask(PlayerController2.this));
			t.start();
		}
	}

	public final void initPlayer(boolean fullScreenOnly, boolean fixedRatio) {

		// Releases the previous player's wake lock before replacing the player; otherwise that
		// lock would stay held with nothing referencing it.
		if (player != null && player.wakeLock != null && player.wakeLock.isHeld()) {
			player.wakeLock.release();
		}
		player = new PlayerController((Activity) this.context, surfaceView, fullScreenOnly, fixedRatio);

		// 재생 중 화면이 꺼지지 않도록 한다.
		Activity playerActivity = player.activity;
		if (playerActivity != null) {
			player.powerManager = (PowerManager) playerActivity.getSystemService(Context.POWER_SERVICE);
			// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright during playback, and
			// ON_AFTER_RELEASE lets it stay on briefly after release.
			player.wakeLock = player.powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "On_NPlayer");
			player.wakeLock.acquire();
			if (player.debugLog) {
				PlayerUtils.log(4, "NPlayer", "InitScreenAlwaysOn");
			}
		}

		player.studyProcessStarted = false;
		// 로딩 메시지 지정
		player.loadingMessage = "불러오는 중...";
		// 타임아웃 시간 지정 (30초)
		player.loadingTimeoutMs = 30 * 1000;
	}

	/**
	 * 레이아웃의 상하 여백 설정
	 */
	public void setLayoutMargins(FrameLayout layout, int leftDp, int rightDp) {

		// Converts both dp values to pixels with the display density, then applies leftDp as the
		// bottom margin and rightDp as the top margin. For example, 85 dp at density 2.0 gives a
		// 170 px bottom margin.
		int left, right;
		Resources r = context.getResources();
		left = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDp, r.getDisplayMetrics());
		right = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDp, r.getDisplayMetrics());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
		);
		params.bottomMargin = left;
		params.topMargin = right;
		layout.setLayoutParams(params);
	}

	/**
	 * 전체 화면을 설정하거나 해제한다.
	 * @param fullScreen 전체 화면 사용 여부
	 */
	public void setFullScreen(boolean fullScreen)
	{
		Activity actScreen = (Activity)context;
		// The null check only catches a null context; a non-Activity context would already fail in
		// the cast.
		if (actScreen == null) {
			return;
		}

		// Each mode adds its own flag and clears the opposite one, because leaving
		// FLAG_FORCE_NOT_FULLSCREEN set would override FLAG_FULLSCREEN.
		if (fullScreen) {
			actScreen.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			actScreen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			actScreen.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			actScreen.getWindow()
					.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public void reload(boolean fullscreen, int playRate) {
		// 인터페이스 초기화
		if(fullscreen)
		{
			// Repeats the constructor's setup sequence, but creates the player with fullScreenOnly
			// false; a false argument makes the whole method do nothing.
			initViews();
			initPlayer(false, ratioFixed);
			setFullScreen(true);
			setControlsVisible(false);
			play(mediaPath, playRate);
		}
	}


	/**
	 * 컨트롤 바를 보이거나 숨긴다.
	 */
	public void setControlsVisible(boolean visible) {
		// Showing the bars starts the progress updater. In full-screen mode only the top bar is
		// shown, without title, close button or background. Otherwise the bottom bar is shown as
		// well. In both cases the gesture layer is inset by 85 dp at the bottom and 42 dp at the
		// top so the bars do not receive its touches.
		controlsVisible = visible;
		if (visible) {
			topBar.setVisibility(View.VISIBLE);
			if (fullScreen) {
				titleText.setVisibility(View.INVISIBLE);
				closeButton.setVisibility(View.GONE);
				topBar.setBackgroundResource(0);
			} else {
				bottomControlLayout.setVisibility(View.VISIBLE);
			}
			setLayoutMargins(gestureLayer, 85, 42);
		} else {
			// Hiding also closes the bookmark and chapter panels and removes the gesture-layer
			// insets so gestures cover the whole screen.
			topBar.setVisibility(View.GONE);
			bottomControlLayout.setVisibility(View.GONE);
			bookmarkPanel.setVisibility(View.GONE);
			chapterPanel.setVisibility(View.GONE);
			chapterListShown = false;
			setLayoutMargins(gestureLayer, 0, 0);
		}
		if (visible) {
			startUpdateThread();
		}
	}

	/**
	 * 미디어를 일시 정지한다.
	 * @param position
	 */
	public void pauseAt(int position) {
		// Stops playback, shows the paused state on the toggle and remembers the position for a
		// later resume. It also shows the network message overlay with the controls visible, so
		// the user can retry with the play button, and marks the session finished.
		player.stop();
		playPauseToggle.setChecked(false);
		pausePosition = position;
		setNetworkMessageVisible(true);
		setControlsVisible(true);
		finished = true;
	}

	/**
	 * 화면 잠금 설정
	 * @param locked
	 */
	public void setLocked(boolean locked) {
		if (screenLocked) {
			player.updateVideoSize(false);
		} else {
			player.updateVideoSize(true);
		}

		// Locking also closes the chapter and bookmark panels and hides their buttons; unlocking
		// only re-shows the buttons, which stay subject to the feature flags.
		if (locked) {
			chapterPanel.setVisibility(View.GONE);
			bookmarkPanel.setVisibility(View.GONE);
			setBookmarkButtonVisible(false);
			setChapterButtonVisible(false);
		} else {
			setBookmarkButtonVisible(true);
			setChapterButtonVisible(true);
		}
	}

	public void setBookmarkButtonVisible(boolean visible) {
		// The button appears only when it is requested and bookmarks are enabled.
		bookmarkButton.setVisibility(visible && bookmarkEnabled ? View.VISIBLE : View.GONE);
	}

	public void setChapterButtonVisible(boolean visible) {
		if (visible && chaptersAvailable) {
			// 챕터 목록이 없으면 버튼 상태를 바꾸지 않는다.
			if (chapters == null || chapters.size() <= 0) {
				return;
			}
			chapterButton.setVisibility(View.VISIBLE);
		} else {
			chapterButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 네트워크 연결 메시지 표시
	 */
	public void setNetworkMessageVisible(boolean visible) {
		networkErrorText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 구간 반복 위치를 설정한다.
	 * 호출할 때마다 시작 위치 지정, 끝 위치 지정 및 반복 시작, 해제 순으로 진행된다.
	 * @param reset 구간 반복을 해제할지 여부
	 * @param notify 사용자에게 알림을 표시할지 여부
	 */
	public final void setLoopMark(boolean reset, boolean notify) {
		// Reset clears both marks and hides the marker bars; pending loopCheckTask callbacks are
		// removed only when notify is true.
		if (reset) {
			loopStart = 0;
			loopEnd = 0;
			loopState = 0;
			loopStartBar.setVisibility(View.INVISIBLE);
			loopEndBar.setVisibility(View.INVISIBLE);
			if (notify) {
				uiHandler.removeCallbacks(loopCheckTask);
			}
			return;
		}

		// First call records the seek bar's current position as the loop start and shows the start
		// marker.
		if (loopState == 0) {
			int start = loopStart = seekBar.getProgress();
			loopEnd = 0;
			loopState = 1;
			loopStartBar.setProgress(start);
			loopStartBar.setVisibility(View.VISIBLE);
		} else if (loopState == 1) {
			int progress = seekBar.getProgress();
			if (loopEnd < progress) {
				loopEnd = progress;
			}
			// A loop shorter than 2000 ms is rejected and reset; for example, a start at 10000 and
			// a second call at 11500 gives 1500, which is too short, while a second call at 15000
			// sets loopEnd to 15000 and enters state 2.
			if (progress - loopStart < 2000) {
				if (notify) {
					Toast.makeText(context,
							String.format("구간 설정이 잘못되었습니다.\n%d초 이상으로 설정하세요.", Integer.valueOf(2)),
							Toast.LENGTH_SHORT).show();
				}
				// The reset after an invalid range uses notify false, so it does not remove
				// loopCheckTask callbacks.
				setLoopMark(true, false);
				return;
			}
			loopState = 2;
			loopEndBar.setProgress(loopEnd);
			loopEndBar.setVisibility(View.VISIBLE);
			// Playback jumps back to the loop start as soon as the loop is activated.
			player.seekTo(loopStart);
			if (notify) {
				Toast.makeText(context, "구간 반복을 시작합니다.", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Any further call while the loop is active turns it off with notification.
			setLoopMark(true, true);
		}
	}


	public final void initViews() {

		// On a repeated call, such as from reload, the old children are removed first so the
		// surface and overlays are not added twice.
		if(rootLayout != null)
		{
			// 하위 항목들을 제거한다.
			rootLayout.removeAllViews();
			bookPanel.removeAllViews();
			rootLayout = null;
		}

		// Panel(surfaceView)
		int resIdS = activity.getResources().getIdentifier("id/pn_Base", null, activity.getPackageName());
		rootLayout = (FrameLayout)activity.findViewById(resIdS);
		rootLayout.setBackgroundColor(Color.BLACK);


		// 컨트롤레이아웃 찾기.
		resIdS = activity.getResources().getIdentifier("id/linear_control_Base", null, activity.getPackageName());
		LinearLayout controlLayout = (LinearLayout)activity.findViewById(resIdS);

		// 제스처 레이어 초기화
		resIdS = activity.getResources().getIdentifier("id/frameLayout_gesture", null, activity.getPackageName());
		gestureLayer = (FrameLayout)activity.findViewById(resIdS);

		// 북 패널 레이어 초기화
		resIdS = activity.getResources().getIdentifier("id/pn_BookPanel", null, activity.getPackageName());
		bookPanel = (FrameLayout)activity.findViewById(resIdS);

		// SurfaceView
		if (surfaceView != null) {
			surfaceView = null;
			rootLayout.removeAllViews();
			bookPanel.removeAllViews();
		}
		// A new SurfaceView is created on every call, centered in the root layout at wrap-content
		// size.
		surfaceView = new SurfaceView(context);
		rootLayout.addView(surfaceView);
		FrameLayout.LayoutParams params =
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		surfaceView.setLayoutParams(params);

		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);


		debugText = new TextView(context);
		debugText.setVisibility(View.GONE);
		rootLayout.addView(debugText);

		// 네트워크 에러 메시지 텍스트 설정
		networkErrorText = new TextView(context);
		// Alpha 100 of 255 gives a translucent black backdrop behind the network error text.
		networkErrorText.setBackgroundColor(Color.argb(100, 0, 0, 0));
		networkErrorText.setGravity(Gravity.CENTER);
		networkErrorText.setTextSize(18);
		networkErrorText
				.setText("     현재 네트워크에 연결되어 있지 않습니다.\n네트워크 연결을 확인 후에 다시 시도해 주세요.\n\n   다시 시도하려면 아래 재생버튼을 눌러주세요.");
		networkErrorText.setVisibility(View.GONE);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		params.bottomMargin = 10;

		networkErrorText.setLayoutParams(params);
		rootLayout.addView(networkErrorText);

		// 타이틀레이아웃검색.
		resIdS = activity.getResources().getIdentifier("id/linear_toptitle", null, activity.getPackageName());
		topBar = (LinearLayout)activity.findViewById(resIdS);
		// 제목
		resIdS = activity.getResources().getIdentifier("id/txt_mediatitle", null, activity.getPackageName());
		titleText = (TextView)activity.findViewById(resIdS);

		// 배터리
		resIdS = activity.getResources().getIdentifier("id/title_bettery", null, activity.getPackageName());
		batteryText = (TextView)activity.findViewById(resIdS);

		activity.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// 시간
		resIdS = activity.getResources().getIdentifier("id/title_current_time", null, activity.getPackageName());
		clockText = (TextView)activity.findViewById(resIdS);
		clockText.setText(PlayerUtils.getCurrentTime());


		// 잠금 토글
		resIdS = activity.getResources().getIdentifier("id/toggle_lock", null, activity.getPackageName());
		lockToggle = (ToggleButton)activity.findViewById(resIdS);
		lockToggle.setOnCheckedChangeListener(new LockToggleListener(this));

		// 닫기 버튼
		resIdS = activity.getResources().getIdentifier("id/btn_Close", null, activity.getPackageName());
		closeButton = (ImageButton)activity.findViewById(resIdS);
		closeButton.setOnClickListener(new CloseClickListener(this));

		// 하단 영역
		resIdS = activity.getResources().getIdentifier("id/bottom_control_Layout", null, activity.getPackageName());
		bottomControlLayout = (LinearLayout)activity.findViewById(resIdS);

		// 현재 탐색 위치 표시
		resIdS = activity.getResources().getIdentifier("id/tv_playseek_text", null, activity.getPackageName());
		playSeekText = (TextView)activity.findViewById(resIdS);

		// 전체 길이 바 지정
		resIdS = activity.getResources().getIdentifier("id/seek_player", null, activity.getPackageName());
		seekBar = (SeekBar)activity.findViewById(resIdS);

		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		// TouchSeek 이벤트
		if (touchSeekEnabled)
		{
			seekBar.setOnTouchListener(new SeekBarTouchListener(this));
		}

		gestureDetector = new GestureDetector(gestureListener);
		gestureLayer.setOnTouchListener(new GestureTouchListener(this));

		// 구간반복 표시바 초기화
		resIdS = activity.getResources().getIdentifier("id/sbar_LoopMarkStart", null, activity.getPackageName());
		loopStartBar = (SeekBar)activity.findViewById(resIdS);
		resIdS = activity.getResources().getIdentifier("id/sbar_LoopMarkEnd", null, activity.getPackageName());
		loopEndBar = (SeekBar)activity.findViewById(resIdS);
		// The loop marker bars are display-only; they are disabled and unclickable so they cannot
		// be dragged.
		loopStartBar.setEnabled(false);
		loopStartBar.setFocusable(false);
		loopStartBar.setClickable(false);
		loopEndBar.setEnabled(false);
		loopEndBar.setFocusable(false);
		loopEndBar.setClickable(false);

		// 현재 시각
		resIdS = activity.getResources().getIdentifier("id/txt_CurTime", null, activity.getPackageName());
		currentTimeText = (TextView)activity.findViewById(resIdS);
		// 전체 시각
		resIdS = activity.getResources().getIdentifier("id/xt_TotTime", null, activity.getPackageName());
		totalTimeText = (TextView)activity.findViewById(resIdS);

		// 재생/일시 정지
		resIdS = activity.getResources().getIdentifier("id/toggle_PlayPause", null, activity.getPackageName());
		playPauseToggle = (ToggleButton)activity.findViewById(resIdS);
		playPauseToggle.setContentDescription("재생/일시정지버튼");
		// The toggle starts in the checked (playing) state; pauseAt unchecks it.
		playPauseToggle.setChecked(true);
		playPauseToggle.setOnClickListener(new NetworkToggleClickListener(this));

		// 구간 반복
		resIdS = activity.getResources().getIdentifier("id/btn_loop", null, activity.getPackageName());
		loopButton = (ImageButton)activity.findViewById(resIdS);
		loopButton.setOnClickListener(new LoopClickListener(this));

		// 북마크
		resIdS = activity.getResources().getIdentifier("id/btn_bookmark", null, activity.getPackageName());
		bookmarkButton = (ImageButton)activity.findViewById(resIdS);
		bookmarkButton.setOnClickListener(new BookmarkClickListener(this));

		resIdS = activity.getResources().getIdentifier("id/btn_prev", null, activity.getPackageName());
		prevButton = (Button)activity.findViewById(resIdS);
		prevButton.setContentDescription("10초이전으로이동");
		prevButton.setOnClickListener(new PrevClickListener(this));
		resIdS = activity.getResources().getIdentifier("id/btn_next", null, activity.getPackageName());
		nextButton = (Button)activity.findViewById(resIdS);
		nextButton.setContentDescription("10초이후으로이동");
		nextButton.setOnClickListener(new NextClickListener(this));

		// 확대/축소
		resIdS = activity.getResources().getIdentifier("id/toggle_ratio", null, activity.getPackageName());
		ratioToggle = (ToggleButton)activity.findViewById(resIdS);
		ratioToggle.setOnCheckedChangeListener(new RatioCheckedListener(this));

		// 챕터 버튼
		resIdS = activity.getResources().getIdentifier("id/btn_chapter", null, activity.getPackageName());
		chapterButton = (ImageButton)activity.findViewById(resIdS);
		chapterButton.setOnClickListener(new ChapterClickListener2(this));

		// Loop and bookmark buttons follow the constructor flags; the bookmark visibility is
		// overridden again below in portrait orientation.
		loopButton.setVisibility(loopEnabled ? View.VISIBLE : View.GONE);
		setBookmarkButtonVisible(true);

		// 볼륨 표시 레이아웃 초기화
		resIdS = activity.getResources().getIdentifier("id/linnear_volume", null, activity.getPackageName());
		volumeLayout = (LinearLayout)activity.findViewById(resIdS);
		resIdS = activity.getResources().getIdentifier("id/tv_volume_text", null, activity.getPackageName());
		volumeText = (TextView)activity.findViewById(resIdS);

		AudioManager mAudioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// 북마크용 추가버튼
		resIdS = activity.getResources().getIdentifier("id/btn_Bookmark_Add", null, activity.getPackageName());
		addBookmarkButton = (Button)activity.findViewById(resIdS);
		addBookmarkButton.setOnClickListener(new BookmarkAddClickListener(this));

		// 북마크 패널
		resIdS = activity.getResources().getIdentifier("id/fl_Bookmark_Panel", null, activity.getPackageName());
		bookmarkPanel = (FrameLayout)activity.findViewById(resIdS);
		if(bookmarks == null)
		{
			bookmarks = new ArrayList();
		}

		Intent item = activity.getIntent();
		Objects.requireNonNull(IntentExtras.getInstance());
		// The intent extra replaces the list created above, so bookmarks is null again when
		// "Bookmarklist" is missing.
		bookmarks = item.getParcelableArrayListExtra("Bookmarklist");

		bookmarkAdapter = new BookmarkAdapter(this, activity, 0, bookmarks);
		resIdS = activity.getResources().getIdentifier("id/lv_Bookmark_List", null, activity.getPackageName());
		bookmarkList = (ListView)activity.findViewById(resIdS);
		bookmarkList.setDrawSelectorOnTop(false);
		bookmarkList.setOnItemClickListener(new BookmarkItemClickListener(this));
		bookmarkList.setAdapter(bookmarkAdapter);


		// 챕터 목록
		Intent itemChapter = activity.getIntent();
		Objects.requireNonNull(IntentExtras.getInstance());
		chapters = itemChapter.getParcelableArrayListExtra("Chapterlist");

		// The chapter flag from the constructor is overridden here and becomes true only when the
		// intent supplies a non-empty chapter list.
		chaptersAvailable = false;

		chapterPanel   = new LinearLayout(context);

		// 챕터 목록 영역 설정
		Resources r = context.getResources();
		// The chapter panel is 150 dp tall and overlays the gesture layer; it holds a horizontally
		// scrolling strip of chapter items.
		int dh = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, r.getDisplayMetrics());
		FrameLayout.LayoutParams paramsChapter = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dh);
		paramsChapter.gravity = Gravity.CENTER;
		chapterPanel.setBackgroundColor(Color.argb(150, 0, 0, 0));

		chapterPanel.setLayoutParams(paramsChapter);
		chapterPanel.setOrientation(LinearLayout.VERTICAL);
		gestureLayer.addView(chapterPanel);

		TextView chapterText = new TextView(context);
		chapterText.setText("Title");

		chapterScroll = new HorizontalScrollView(context);
		FrameLayout.LayoutParams paramsScroll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		chapterScroll.setLayoutParams(paramsScroll);
		chapterScroll.setHorizontalScrollBarEnabled(false);
		chapterPanel.addView(chapterScroll);

		chapterList = new LinearLayout(context);
		LinearLayout.LayoutParams paramsList = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		chapterList.setLayoutParams(paramsList);
		chapterList.setGravity(Gravity.CENTER_VERTICAL);
		chapterScroll.addView(chapterList);

		chapterPanel.setVisibility(View.GONE);

		// 챕터 목록 적용
		if (chapters != null && chapters.size() > 0) {
			// 챕터 목록이 있는 경우
			chaptersAvailable = true;

			Resources res = context.getResources();
			// 챕터 레이아웃 간 간격을 설정한다.
			int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, res.getDisplayMetrics());
			for (int i = 0, last = chapters.size(); i < last; i++) {
				ChapterInfo chapter = (ChapterInfo)chapters.get(i);
				if (chapter == null) {
					continue;
				}

				chapter.itemLayout = new LinearLayout(context);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

				params2.leftMargin = margin;
				params2.rightMargin = margin;

				chapter.itemLayout.setLayoutParams(params2);
				chapter.itemLayout.setOrientation(LinearLayout.VERTICAL);
				chapter.itemLayout.setGravity(Gravity.CENTER);
				chapter.itemLayout.setPadding(margin, 0, margin, 0);
				chapterList.addView(chapter.itemLayout);

				chapter.titleView = new TextView(context);
				params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params2.topMargin    = margin;
				params2.bottomMargin = margin;
				chapter.titleView.setLayoutParams(params2);
				chapter.titleView.setText(chapter.title);
				chapter.titleView.setGravity(Gravity.CENTER);
				chapter.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				chapter.titleView.setTextColor(Color.WHITE);
				chapter.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

				chapter.titleView.setSelected(true);

				chapter.titleView.setSingleLine();
				chapter.itemLayout.addView(chapter.titleView);

				chapter.thumbnailView = new ImageView(context);
				chapter.thumbnailView.setTag(chapter);

				int chapThumbWidth    = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, res.getDisplayMetrics());
				int chapThumbHeight   = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 98, res.getDisplayMetrics());

				params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				params2.width = chapThumbWidth;
				params2.height = chapThumbHeight;
				params2.bottomMargin = margin;

				// 캐시에 있는 썸네일은 바로 표시하고, 없으면 백그라운드에서 불러온다.
				imageLoader.imageViews.put(chapter.thumbnailView, chapter.imageUrl);

				Bitmap bitmap = null;
				ImageCache cache = imageLoader.memoryCache;
				// A thumbnail already in the memory cache is shown at once; a NullPointerException
				// during the lookup is treated as a cache miss.
				try {
					if(cache.cache.containsKey(chapter.imageUrl))
					{
						bitmap = cache.cache.get(chapter.imageUrl);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					bitmap = null;
				}

				if (bitmap != null)
				{
					chapter.thumbnailView.setImageBitmap(bitmap);
				}
				else
				{
					// On a miss the load runs on the loader's executor and the callback fills the
					// view later.
					ImageLoadCallback f = new ImageLoadCallback(imageLoader, chapter.imageUrl, chapter.thumbnailView);
					imageLoader.executor.submit(new ImageLoadTask(imageLoader, f));
				}

				chapter.thumbnailView.setLayoutParams(params2);
				// setAlpha(int) takes 0 to 255, so 200 dims the thumbnail slightly; its tag holds
				// the chapter for the click listener.
				chapter.thumbnailView.setAlpha(200);
				chapter.thumbnailView.setOnClickListener(new ChapterClickListener(this));
				chapter.itemLayout.addView(chapter.thumbnailView);

				chapter.timeView = new TextView(context);
				params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				chapter.timeView.setLayoutParams(params2);
				chapter.timeView.setText(PlayerUtils.formatTime(chapter.startTime));

				chapter.timeView.setGravity(Gravity.CENTER);
				chapter.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				chapter.timeView.setTextColor(Color.WHITE);
				chapter.timeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				chapter.timeView.setSelected(true);

				chapter.timeView.setSingleLine();
				chapter.itemLayout.addView(chapter.timeView);
			}
		}

		// With no chapters this call leaves the button unchanged because of the early return in
		// setChapterButtonVisible.
		setChapterButtonVisible(true);

		// 세로 화면인 경우에는 북마크 및 챕터를 제거한다.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			setBookmarkButtonVisible(false);
			setChapterButtonVisible(false);
		}
	}


	/**
	 * 플레이어 컨트롤들을 위한 업데이트 작업 실행
	 */
	public final void startUpdateThread() {
		// A second call does nothing while updateThread is still set, so only one
		// ProgressUpdateTask is started through here.
		if (updateThread != null) {
			return; // 이미 실행되고 있는 경우에는 실행되지 않음.
		}

		// A negative hideDelay means the controls never auto-hide, and no update thread is
		// started.
		if (hideDelay < 0) {
			// 자동으로 숨기지 않는 경우
			return;
		}

		// updateHandler binds to the calling thread's Looper, so the update task can post UI work
		// back to that thread.
		updateHandler = new Handler();
		updateThread = new Thread(new ProgressUpdateTask(this));
		updateThread.start();

	}

	/**
	 * 프로그래스를 업데이트한다.
	 * @param keepProgress 위치 추적 중일 때 진행 위치 표시 업데이트를 제외할 지 여부
	 * @param progress 위치 추적 중일 때 표시할 진행 위치. 그 외에는 현재 재생 위치가 사용된다.
	 */
	public final void updateProgress(boolean keepProgress, int progress) {
		// Resizes all three bars to the current duration on every call, so the marker bars share
		// the main bar's scale.
		int duration = player.getDuration();
		int position = player.getCurrentPosition();
		this.duration = duration;
		seekBar.setMax(duration);
		loopStartBar.setMax(duration);
		loopEndBar.setMax(duration);

		// A negative duration is treated as unplayable media: the user gets a toast and playback
		// stops, but the method still goes on to update the display.
		if (duration < 0)
		{
			Toast.makeText(context, "재생 할 수 없습니다.", Toast.LENGTH_LONG).show();
			player.stop();
		}

		if (trackingPosition) {
			// While tracking, keepProgress skips every update, including the clock and time
			// labels.
			if (keepProgress) {
				// 이 경우 진행 포지션 표시를 위해 처리하지 않음.
				return;
			}
			position = progress;
		}

		// In an active loop the bar is clamped to the loop range; for example, with a loop from
		// 10000 to 15000, position 16000 displays as 15000 while the time label still reads 16
		// seconds.
		if (loopState == 2) {
			// 구간 반복 상태가 활성화된 경우 반복 구간 안으로 표시 위치를 제한한다.
			if (position < loopStart) {
				seekBar.setProgress(loopStart);
			} else if (position > loopEnd) {
				seekBar.setProgress(loopEnd);
			} else {
				seekBar.setProgress(position);
			}
		} else {
			seekBar.setProgress(position);
		}
		clockText.setText(PlayerUtils.getCurrentTime());
		// Positions are in milliseconds, and the labels are formatted from whole seconds, so 65400
		// ms becomes 65 s.
		currentTimeText.setText(PlayerUtils.formatTime(position / 1000));
		totalTimeText.setText(PlayerUtils.formatTime(duration /1000));

		// The secondary progress is -1 until the player is prepared, then shows the player's
		// seekRequests value.
		seekBar.setSecondaryProgress(!player.prepared ? -1 : player.seekRequests);
	}

	/**
	 * 네트워크 연결 오류 대화상자를 표시한다.
	 */
	public final void showNetworkErrorDialog() {
		// The dialog cannot be cancelled, so the OK button and its DialogOkListener are the only
		// way to dismiss it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle("확인").setCancelable(false)
				.setMessage("현재 네트워크에 연결되어 있지 않습니다.\n네트워크 연결을 확인 후에 다시 시도해 주세요.")
				.setPositiveButton("확인", new DialogOkListener(PlayerController2.this)).show();
	}

}
