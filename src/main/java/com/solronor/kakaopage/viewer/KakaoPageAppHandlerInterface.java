/*
 * Lists the methods a viewer WebView page calls from script. They cover click and exposure events,
 * paths paired with setters that take JSON responses, and getters for the content URL, decryption
 * key, access token, user id and flags. Several yes/no flags are returned as strings rather than
 * booleans.
 */
package com.solronor.kakaopage.viewer;

import android.webkit.JavascriptInterface;

public interface KakaoPageAppHandlerInterface {
	/**
	 * 공유하기
	 */
	@JavascriptInterface
	void onClickShare(String jsonString);

    @JavascriptInterface
    void onClickShare();

	/**
	 * Deprecated but still annotated, so pages can still invoke it.
	 */
	@JavascriptInterface
	@Deprecated
	void onClickGiftFree();

	@JavascriptInterface
	@Deprecated
	void onClickGiftFreeDone();

	@JavascriptInterface
	void onClickNextProduct();

	@JavascriptInterface
	void onClickAdBanner();

	@JavascriptInterface
	void onViewerLineBannerExpose();

	/**
	 * 별점 표시/닫기 이벤트 핸들러
	 *
	 */
	@JavascriptInterface
	void onClickRating();

	@JavascriptInterface
	void onClickOsDefaultShare();

	@JavascriptInterface
	String getNextItemPath();

	@JavascriptInterface
	void setNextItemResponse(String jsonString);

	@JavascriptInterface
	void onViewerNextItemExpose();

	@JavascriptInterface
	String getEncryptedContentUrl();

	/**
	 * 암호화된 컨텐츠 열때 사용할 키
	 */
	@JavascriptInterface
	String getDownloadDataDecryptKey();

	@JavascriptInterface
	String getIsCommentHidden();

	@JavascriptInterface
	void onClickMoreComment();

	/**
	 * AccessToken 반환
	 */
	@JavascriptInterface
	String getAccessToken();

	/**
	 * 토큰 리프레시 시도
	 */
	@JavascriptInterface
	void refreshToken();

	@JavascriptInterface
	String getCommunitySummaryPath();

	@JavascriptInterface
	void setCommunitySummaryResponse(String jsonString);

	@JavascriptInterface
	void setIsViewerEndExposed(boolean breakpointYn);

	@JavascriptInterface
	String getIsAlarmOn();

	@JavascriptInterface
	String getAppUserId();

	/**
	 * 연재 홈으로 이동
	 */
	@JavascriptInterface
	void onClickSeriesHome();

	/**
	 *  스크롤형 자동 플립 뷰어 정지안함 토글 버튼
	 */
	@JavascriptInterface
	String getIsNonstopWatching();

	/**
	 * 추천작품 상세보기
	 */
	@JavascriptInterface
	void onClickRecommendItem(int targetId);

	@JavascriptInterface
	void onExposedRecommendItem(int targetId);

	/**
	 * 작품으로 이동
	 */
	@JavascriptInterface
	void onClickRecommendSeries();

	@JavascriptInterface
	void onClickAlarm();

}
