/*
 * Plays one media file described by intent extras. onCreate builds a PlayerSession around a
 * PlayerController2 and starts playback. onPause saves position and duration and then either
 * releases or pauses the session, onRestart restarts from the saved position, and onStop reports
 * status 1 through the shared AppHolder handler before releasing the session. A call-state
 * listener is registered in onCreate and removed in onDestroy.
 */
package com.alrelix.nplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import unnamed.AppHolder;
import unnamed.CallStateListener;
import unnamed.PlaybackCallback;
import unnamed.PlayerController2;
import unnamed.PlayerSession;
import unnamed.PlayerUtils;
import unnamed.UiRunnable;

public class act_player extends Activity {


    public boolean started = false;				//start 여부
    public boolean hasMedia = false;			//미디어 유무
    public boolean mediaLoaded = false;		//미디어 로딩 유무
    public boolean showBookmark = false;		//북마크 여부 
    public boolean showLoop = false;			//구간반복 여부 

    public Handler handler = null;
    /**
     * The default 30000 ms is replaced in onCreate by the seek_interval extra, which is given in
     * seconds.
     */
    public int seekInterval = 30000;			//+, + 키를 눌렀을 때 되감기, 빨리감기 값
    public int playPosition = 0;						//컨트롤러에서 넘어온 현재 재생 값 (밀리초 단위)
    public int playDuration = 0;						//컨트롤러에서 넘어온 총 재생 시간 (밀리초 단위)
    /**
     * Start offset in seconds from the MediaStarttime extra; negative values are clamped to 0, and
     * the value is multiplied by 1000 when playback starts.
     */
    public int mediaStartTime = 0;

    public String					mediaPath			= "";				    //미디어 경로

    public PlayerSession controller = null;				//컨트롤러

    public boolean					isResumed			= false;
    /**
     * When true, onPause releases the session instead of only pausing it.
     */
    public boolean					stopOnPause			= false;

    private PhoneStateListener callStateListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isResumed = true;

        // The layout is found by name at runtime, so a renamed resource is not caught at build
        // time.
        setContentView(getResources().getIdentifier("layout/nplayer_act_player_main", null, getPackageName()));

        // The same listener object is later unregistered in onDestroy with LISTEN_NONE.
        callStateListener = new CallStateListener(this);
        (( TelephonyManager )getSystemService(Context.TELEPHONY_SERVICE)).listen( callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        //핸들러 연결
        handler = AppHolder.instance.handler;
        // This activity and the handler that sendPlayStatus posts to both come from the shared
        // AppHolder instance, and both are set before the intent checks.
        AppHolder.instance.activity = this;

        //intent 값 확인
        if( getIntent() == null ){

            // Nothing to play: the screen closes before any lifecycle call reaches the null controller.
            finish();
            return;

        }
        //경로 확인
        mediaPath = getIntent().getStringExtra("MediaPath");

        // An absent or empty "MediaPath" closes the screen the same way.
        if( mediaPath == null || mediaPath.length() <= 0 ){

            finish();
            return;

        }
        //기타 값 세팅
        String mediaTitle			= getIntent().getStringExtra("MediaTitle");
        // Example: MediaStarttime -5 becomes 0, and 90 stays 90 and later starts playback at 90000
        // ms.
        mediaStartTime				= getIntent().getIntExtra("MediaStarttime", mediaStartTime);
        mediaStartTime 				= mediaStartTime >=0?mediaStartTime:0;
        showBookmark				= getIntent().getBooleanExtra("ShowBookmark", false);
        // The key is lowercase showLoop, unlike ShowBookmark, so callers must match this exact
        // spelling.
        showLoop					= getIntent().getBooleanExtra("showLoop", false);
        // The extra is in seconds with a default of 30, so 30 gives 30000 ms.
        seekInterval				= getIntent().getIntExtra("seek_interval", 30)*1000;

        started		= true;
        hasMedia	= true;

        mediaLoaded = true;

        controller = new PlayerSession();
        controller.activity = this;
        controller.showBookmark = showBookmark;
        controller.showLoop = showLoop;
        controller.playerController = new PlayerController2(this, false, true, showLoop, showBookmark, true, true, true, false, seekInterval);
        controller.packageName = controller.activity.getPackageName();

        /* 버전 체크 */
        try {
            PackageManager packageManager = controller.activity.getPackageManager();
            controller.packageInfo = packageManager.getPackageInfo(controller.packageName, 0);
            controller.applicationInfo = packageManager.getApplicationInfo(controller.packageName, 0);
            // If package information cannot be read, onCreate returns here without calling setup
            // or starting playback, and the activity stays open.
            if( controller.packageInfo == null || controller.applicationInfo == null ){
                Log.e("NPlayer_NEW_UI", String.format("Fail Check Package Information : %s", controller.packageName));
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("NPlayer_NEW_UI", String.format("Fail Check Package Information : %s", controller.packageName));
            return;
        }
        Log.e("NPlayer_NEW_UI", String.format("Version : %s", "1.0.0.7"));
        // setup() runs before the PlaybackCallback is attached to playerController.player and
        // before play() is called.
        controller.setup();

        /* 컨트롤러 콜백 설정 */
        controller.playerController.player.controller = new PlaybackCallback(controller);

        PlayerController2 player = controller.playerController;
        player.player.loadingTimeoutMs = 15000;

        /* 타이틀 삽입 */
        if( player != null ){
            // A missing or empty title becomes an empty string, so player.title is never null.
            if( mediaTitle == null || mediaTitle.length() <= 0 ){
                mediaTitle = "";
            }
            player.title = mediaTitle;
        }

        /* 일정 시간 관련 */
        if( player != null ){
            player.seekStep = seekInterval;
        }

        if( player != null ){
            // mediaStartTime is in seconds; the player receives milliseconds.
            player.play(mediaPath, mediaStartTime * 1000);
        }


    }

    @Override
    public void onPause() {
        super.onPause();

        PlayerController2 player = controller.playerController;
        // -1 marks an unknown duration; sendPlayStatus divides it by 1000, which gives 0.
        playDuration = ( player != null && player.player != null ) ? player.player.getDuration() : -1;

        int position = -1;
        if( player != null ){
            // Position falls back to 0 when there is no player object, and stays -1 only when
            // playerController itself is null.
            position = player.player == null ? 0 : player.player.getCurrentPosition();
        }
        playPosition = position;

        if (stopOnPause) {
            controller.release();
        } else {
            //일시정지
            if( player != null && player.player != null ){
                // The UiRunnable is posted to the UI thread, while pause() runs directly in this
                // call.
                player.activity.runOnUiThread(new UiRunnable(player));
                player.player.pause();
            }
        }

        isResumed = false;
    }

    /**
     * 플레이어 상태 전송
     */
    public final void sendPlayStatus( int status ){
        //핸들러와의 통신을 위해 메시지 지정
        Message messasge = new Message();
        Bundle bundle = new Bundle();

        // The status becomes Message.what; onStop sends 1.
        messasge.what = status;

        //던져줄 매개값 세팅
        bundle.putString("event_key", "play_status_key");
        // Times are sent in whole seconds by integer division, so 65400 ms becomes 65.
        bundle.putInt("play_position", playPosition/1000);
        bundle.putInt("play_duration", playDuration/1000);					//단위 : s
        String sDate = PlayerUtils.formatDate( "yyyyMMddHHmmss" );
        bundle.putString("play_time", sDate);

        messasge.setData(bundle);

        handler.sendMessage(messasge);
    }

    @Override
    public void onBackPressed(){

        //전체 화면시에 처리

        if (!controller.playerController.fullScreen) {
            // In full screen the back key is consumed without closing the activity, because super
            // is not called.
            finish();
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ){
        super.onConfigurationChanged(newConfig);

        // Portrait locks the player controller and landscape unlocks it; any other orientation
        // leaves the lock unchanged.
        if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ){
            controller.playerController.setLocked(true);
        }else if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ){
            controller.playerController.setLocked(false);
        }else{
            return;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Passes the position onPause saved, in milliseconds, together with the same mediaPath.
        controller.startPlayer(true, playPosition, mediaPath);
    }

    @Override
    public void onStop(){
        super.onStop();

        // onStop follows onPause, so the status carries the position and duration saved there
        // before the session is released.
        sendPlayStatus(1);

        controller.release();
    }

    @Override
    public void onDestroy(){
        // The field is cleared after unregistering, so a repeated call does nothing.
        if( callStateListener != null ){
            (( TelephonyManager )getSystemService(Context.TELEPHONY_SERVICE)).listen( callStateListener, PhoneStateListener.LISTEN_NONE);
            callStateListener = null;
        }
        super.onDestroy();
    }

}
