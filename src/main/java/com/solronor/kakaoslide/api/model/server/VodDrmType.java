/*
 * Names the DRM schemes a video item can use, each carrying a display string equal to its constant
 * name.
 */
package com.solronor.kakaoslide.api.model.server;

/**
 * Vod 콘텐츠 DRM타입
 */
public enum VodDrmType {
    UNKNOWN ("UNKNOWN"),
    NONE ("NONE"),
    WIDEVINE ("WIDEVINE"),
    PLAYREADY ("PLAYREADY"),
    FAIRPLAY ("FAIRPLAY");

    public String drmName;

    VodDrmType(String drm){
        drmName = drm;
    }
}
