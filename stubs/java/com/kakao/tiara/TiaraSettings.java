// Stand-in for Kakao Tiara's TiaraSettings (analytics SDK, not served): holds the consent flags and the app version.
package com.kakao.tiara;

public class TiaraSettings {
    private Boolean thirdProvideAgree;
    private Boolean thirdAdAgree;
    private String appVersion;

    public void setThirdProvideAgree(Boolean agree) { thirdProvideAgree = agree; }
    public void setThirdAdAgree(Boolean agree) { thirdAdAgree = agree; }
    public String getAppVersion() { return appVersion; }
}
