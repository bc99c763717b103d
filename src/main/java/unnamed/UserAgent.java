/*
 * Builds a user agent suffix once, at class load, from the app's version code, with a leading
 * space for appending.
 */
package unnamed;

import com.solronor.kakaoslide.common.GlobalApplication;

public class UserAgent
{
    
    public static final String USER_AGENT = StringHelper.newBuilderFrom(" KaKaoPage/").append(AppUtils.getAppVersionCode(GlobalApplication.getAppContext())).append(" ").append("KakaoPageWeb").toString();
    
}
