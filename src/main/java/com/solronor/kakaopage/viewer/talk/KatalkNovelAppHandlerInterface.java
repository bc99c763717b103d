/*
 * Declares the calls that WebView page scripts can make into the app; the @JavascriptInterface
 * marks are what expose each method once an implementation is added to a WebView. The calls cover
 * loading state, scrollbar and menu visibility, progress and error reporting, video playback,
 * auto-tap control and mute state. Several values go back as String rather than boolean or number,
 * so the script side reads them as text.
 */
package com.solronor.kakaopage.viewer.talk;

import android.webkit.JavascriptInterface;

public interface KatalkNovelAppHandlerInterface {

	@JavascriptInterface
	String getInterfaceVersion();

	@JavascriptInterface
	void startViewerLoading();

	@JavascriptInterface
	void finishViewerLoading();

	@JavascriptInterface
	String getIsMediaAutoPlay();

	@JavascriptInterface
	String getViewingMode();

	@JavascriptInterface
	boolean getIsShouldUseNativeVideoPlayer();

	@JavascriptInterface
	void exposeScrollBar();

	@JavascriptInterface
	void concealScrollBar();

	@JavascriptInterface
	void exposeViewerMenu();

	@JavascriptInterface
	void concealViewerMenu();

	@JavascriptInterface
	String getViewerMenuHeight();

	/**
	 * Receives progress counts from the page along with a step value.
	 */
	@JavascriptInterface
	void setProgress(int totalCount, int currentCount, int caseStep);

	@JavascriptInterface
	void setViewerError(String errorType, boolean needUpdate);

	@JavascriptInterface
	void needUpdate(boolean needUpdate);

	@JavascriptInterface
	void openVideoPlayer(String url);

	@JavascriptInterface
	String getCurrentTalkCount();

	@JavascriptInterface
	void autoTapPlayed();

	@JavascriptInterface
	void autoTapPaused();

	@JavascriptInterface
	void autoTapStopped();

	@JavascriptInterface
	String getAutoTapSpeed();

	@JavascriptInterface
	void setAutoTapSpeed(double speed);

	@JavascriptInterface
	String getMuted();

	@JavascriptInterface
	void setMuted(boolean muted);

	@JavascriptInterface
	boolean getIsSettingMenuExposed();

}
