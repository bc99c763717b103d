package com.talbelor.player;

/**
 * onPlayerFinish receives one of these codes. playTime is -1 when there is no player position to
 * report.
 */
public interface TalbelorMediaPlayerListenerInterface {
	public int RESULT_COMPLETE = 1;
	public int RESULT_WRONG_DATA = 2;
	public int RESULT_USER_CANCEL = 3;
	public int RESULT_PLAYER_ERROR = 4;
	public int RESULT_OTHER_ERROR = 5;
	public int RESULT_APP_CANCEL = 6;

	/**
	 * mediaPath : 미디어 경로 
	 * result : 결과코드 
	 * playtime : 플레이타임
	 */
	void onPlayerFinish(String mediaPath, int result, int playTime);
    
	// 재생이 일시 중지될 때 호출된다.
	void onPlayerPause(String mediaPath, int playtime);

	// 일시 중지된 재생이 다시 시작될 때 호출된다.
	void onPlayerResume();
}
