package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.podotree.JsonElement;
import com.google.gson.podotree.JsonObject;
import com.solronor.kakaoslide.api.KSlideAPIStatusCode;
import com.solronor.kakaoslide.api.model.server.SplashCustomItemVO;

import java.util.HashMap;
import java.util.Map;

public class SplashInfoParser extends ApiRequest2 {
    public SplashInfoParser(FileDownloadTask sQuickSubscribeFeed, ResponseListener searchProgressToastMgr, Application application) {
        super(sQuickSubscribeFeed, searchProgressToastMgr, application);
    }

    @Override
    public KSlideAPIStatusCode parseStatusCode(JsonObject jsonObject) {
        // The status comes from the field set earlier, not from the JSON passed in.
        KSlideAPIStatusCode statusCode = this.statusCode;
        if (statusCode == KSlideAPIStatusCode.SUCCEED) {
            HashMap map = new HashMap<>();
            JsonElement appElement = jsonObject.get("app");
            // When the app element is missing, Gson yields null, so data becomes null and no
            // fields are added.
            if ((data = getGson().fromJson(appElement, map.getClass())) instanceof HashMap) {
                JsonElement item = jsonObject.get("original_total_count");
                Integer totalCount;
                if (item != null) {
                    // A count that cannot be read as an int is treated as missing instead of
                    // failing the parse.
                    try {
                        totalCount = item.getAsInt();
                    } catch (Exception e) {
                        totalCount = null;
                    }
                } else {
                    totalCount = null;
                }
                if (totalCount != null) ((Map) data).put("originalTotalCount", totalCount);
                String value = getStringOrEmpty(jsonObject, "splash_image");
                // Empty or missing strings are not stored, so readers must treat a missing key as
                // having no value.
                if (!TextUtils.isEmpty(value)) {
                    ((Map) data).put("splashImage", value);
                }
                value = getStringOrEmpty(jsonObject, "splash_copyright");
                if (!TextUtils.isEmpty(value)) {
                    ((Map) data).put("splashCopyright", value);
                }
                JsonElement splashCustomItem;
                if ((splashCustomItem = jsonObject.get("splash_custom_item")) != null) {
                    // The custom item is stored only if Gson produced an object from it.
                    SplashCustomItemVO splashCustomItemVO = getGson().fromJson(splashCustomItem, SplashCustomItemVO.class);
                    if (splashCustomItemVO != null) {
                        ((Map) data).put("splashCustomItem", splashCustomItemVO);
                    }
                }
                // Unlike the fields above, this entry is always put, with a null value when the
                // element is missing.
                splashCustomItem = jsonObject.get("");
                ((Map) data).put("", splashCustomItem != null ? getGson().fromJson(splashCustomItem, DefaultExtensionBase.class) : null);
            }
        }
        return statusCode;
    }
}
