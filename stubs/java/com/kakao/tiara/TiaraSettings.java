// Stand-in for Kakao Tiara's TiaraSettings (analytics SDK, not served): holds the consent flags.
package com.kakao.tiara;

public class TiaraSettings {
    private Boolean thirdProvideAgree;
    private Boolean thirdAdAgree;

    public void setThirdProvideAgree(Boolean agree) { thirdProvideAgree = agree; }
    public void setThirdAdAgree(Boolean agree) { thirdAdAgree = agree; }
}
