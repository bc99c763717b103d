package com.solronor.kakaopage.viewer;

/**
 * Renaming or reordering constants changes name() and ordinal() results.
 */
public enum ViewerAdPosition {
	BEFORE_CONTENTS, // 컨텐츠 진입 전
	VIEWER_END_TYPE_A,
	VIEWER_END_TYPE_C
}
