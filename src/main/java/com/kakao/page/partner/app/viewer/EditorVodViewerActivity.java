package com.kakao.page.partner.app.viewer;

import com.solronor.kakaopage.viewer.video.VodViewerActivity;

/**
 * The video viewer of a preview. SlideDownloadActivity.openViewer hands it the package's first
 * video as its DRM file name (dmfn), size (dmfs), download URL (dmdul) and DRM key (dmkkkky),
 * which VodViewerActivity reads to download the file and open the player.
 */
public class EditorVodViewerActivity extends VodViewerActivity {
}
