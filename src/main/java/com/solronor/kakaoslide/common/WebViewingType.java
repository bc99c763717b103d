/*
 * Lists three viewing states, each with an integer code, and fills a static `SparseArray` mapping
 * code to state when the enum loads.
 */
package com.solronor.kakaoslide.common;

import android.util.SparseArray;

public enum WebViewingType {
    UNKNOWN(0,false),
    UNAVAILABLE(1, false),
    AVAILABLE(2,true);

    public int code;

    WebViewingType(int code, boolean isWorkInProgress) {
        this.code = code;
    }

    static public final SparseArray<WebViewingType> byCode = new SparseArray<>();
    static {
        for (WebViewingType state : values()) {
            byCode.put(state.code, state);
        }
    }

}
