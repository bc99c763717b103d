/*
 * Download metadata with an added number field that starts at zero.
 */
package com.solronor.common.streaming.model;

import com.solronor.kakaoslide.api.model.KSlideDownloadMetaData;

public class KSStreamingMetaData extends KSlideDownloadMetaData {
    public Integer no = 0;

    public Integer getNo() {
        return no;
    }
}
