/*
 * Eight constants naming viewer data kinds, six of them end-of-viewer variants.
 */
package com.solronor.kakaopage.viewer.humor;

public enum HumorViewerDataType {

	TOP_DA_TALKBIZ,
	VIDEO,

	VIEWER_END_ORIGIN,
	VIEWER_END_A,
	VIEWER_END_B,
	VIEWER_END_C,
	VIEWER_END_C_DA,
	VIEWER_END_C_FOOTER,

}
