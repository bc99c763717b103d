/*
 * Parses a download API response into the shared result map held in data. It validates the
 * password against the slide type, copies plain fields, and decodes HTML entities in the title.
 * When present, it also parses the nested resource_meta JSON string for version, sizes, streaming
 * mask and file lists.
 */
package unnamed;

import android.app.Application;

import com.google.gson.podotree.JsonElement;
import com.google.gson.podotree.JsonObject;
import com.google.gson.podotree.JsonParser;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.kakaoslide.api.KSlideAPIStatusCode;
import com.solronor.kakaoslide.api.model.KSlideDownloadMetaData;

import java.util.Date;
import java.util.Map;

public class SlideDownloadParser extends ApiRequest2 {
    public SlideDownloadParser(FileDownloadTask fileDownloadTask, ResponseListener responseListener, Application application) {
        super(fileDownloadTask, responseListener, application);
    }

    @Override
    public KSlideAPIStatusCode parseStatusCode(JsonObject jsonObject) {
        String title;
        String resourceMeta;
        KSlideAPIStatusCode kSlideAPIStatusCode = this.statusCode;
        Map map = (Map) this.data;
        // A missing "downloadData" key makes get return null and throws NullPointerException. A
        // non-object value makes getAsJsonObject throw.
        JsonObject asJsonObject = jsonObject.get("downloadData").getAsJsonObject();
        new StringBuilder("Download meta Data : >>!! ").append(asJsonObject);
        JsonElement jsonElement = asJsonObject.get("slide_type");
        // Absent keys give null values rather than errors, both here and for the string fields
        // below.
        String slideType = jsonElement != null ? jsonElement.getAsString() : null;
        JsonElement jsonElement2 = asJsonObject.get("password");
        String password = jsonElement2 != null ? jsonElement2.getAsString() : null;
        // Valid when a password is present or the slide type needs none.
        if ((password == null || password.trim().equals("")) && !"SD07".equals(slideType) && !"SD08".equals(slideType)) {
            // Returns before anything is written to the map. For example, a password of "   "
            // trims to "", so unless slide_type is one of the two exempt values, the map stays
            // untouched.
            return KSlideAPIStatusCode.INVALID_DOWNLOAD_DATA;
        }
        JsonElement jsonElement3 = asJsonObject.get("slide_id");
        map.put("slideId", jsonElement3 == null ? null : jsonElement3.getAsString());
        JsonElement jsonElement4 = asJsonObject.get("convert_dt");
        // convert_dt is converted by the Gson instance's Date handling, so its accepted formats
        // depend on how getGson is configured.
        map.put("convertDate", jsonElement4 == null ? null : getGson().fromJson(jsonElement4, Date.class));
        JsonElement jsonElement5 = asJsonObject.get("title");
        if (jsonElement5 == null) {
            title = null;
        } else {
            // The double-escaped forms must be replaced before plain "&amp;". Otherwise
            // "&amp;amp;" would become "&amp;" and stay escaped once. Entities not listed here
            // pass through as they are.
            title = jsonElement5.getAsString().replaceAll("&amp;#38", "&").replaceAll("&amp;amp;", "&").replaceAll("&amp;", "&").replaceAll("&#34;", "\"").replaceAll("&#39;", "'").replaceAll("&#40;", "\\(").replaceAll("&#41;", "\\)").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&#35;", "#");
        }
        map.put("title", title);
        map.put("password", password);
        map.put("slideType", slideType);
        JsonElement jsonElement6 = asJsonObject.get("decrypt_key");
        map.put("decryptKey", jsonElement6 != null ? jsonElement6.getAsString() : null);
        JsonElement jsonElement7 = asJsonObject.get("content_url");
        map.put("contentUrl", jsonElement7 != null ? jsonElement7.getAsString() : null);
        JsonElement jsonElement8 = asJsonObject.get("talk_viewer_type");
        map.put("talkViewerType", jsonElement8 != null ? jsonElement8.getAsString() : null);
        JsonElement jsonElement9 = asJsonObject.get("drm_key");
        map.put("drmKey", jsonElement9 != null ? jsonElement9.getAsString() : null);
        map.put("endpointUrl", getStringOrEmpty(asJsonObject, "endpoint_url"));
        map.put("drmType", getStringOrEmpty(asJsonObject, "drm_type"));
        map.put("provider", getStringOrEmpty(asJsonObject, "provider"));
        map.put("token", getStringOrEmpty(asJsonObject, "token"));
        // Width and height fall back to -1 when the helper does not supply a value.
        map.put("width", getIntOrDefault(asJsonObject, "width", -1));
        map.put("height", getIntOrDefault(asJsonObject, "height", -1));
        JsonElement jsonElement10 = asJsonObject.get("resource_meta");
        // resource_meta holds JSON encoded as a string, so it is parsed a second time below.
        if (jsonElement10 == null) {
            resourceMeta = null;
        } else {
            resourceMeta = jsonElement10.getAsString();
        }
        // The version, size, page, slide, streaming and file-list keys are written only when
        // resource_meta exists. Otherwise those keys stay absent from the map.
        if (resourceMeta != null) {
            JsonObject asJsonObject2 = new JsonParser().parse(resourceMeta).getAsJsonObject();
            JsonElement jsonElement11 = asJsonObject2.get("version");
            Double version = jsonElement11 == null ? null : getGson().fromJson(jsonElement11, Double.class);
            JsonElement jsonElement12 = asJsonObject2.get("totalCount");
            // The response's totalCount is stored under the key "pageCount".
            Integer pageCount = jsonElement12 == null ? null : getGson().fromJson(jsonElement12, Integer.class);
            JsonElement jsonElement13 = asJsonObject2.get("totalSize");
            Double totalSize = jsonElement13 == null ? null : getGson().fromJson(jsonElement13, Double.class);
            JsonElement jsonElement14 = asJsonObject2.get("progressive_download_bitmask");
            if (jsonElement14 == null) {
                // "streaming" is the fallback key for the bitmask when
                // "progressive_download_bitmask" is absent.
                jsonElement14 = asJsonObject2.get("streaming");
            }
            Integer streamingBitMask = getGson().fromJson(jsonElement14, Integer.class);
            JsonElement jsonElement15 = asJsonObject2.get("slide");
            KSlideDownloadMetaData kSlideDownloadMetaData = jsonElement15 == null ? null : getGson().fromJson(jsonElement15, KSlideDownloadMetaData.class);
            JsonElement jsonElement16 = asJsonObject2.get("files");
            KSStreamingMetaData[] kSStreamingMetaDataArr = jsonElement16 == null ? null : getGson().fromJson(jsonElement16, KSStreamingMetaData[].class);
            JsonElement jsonElement17 = asJsonObject2.get("font");
            KSlideDownloadMetaData[] kSlideDownloadMetaDataArr = jsonElement17 != null ? getGson().fromJson(jsonElement17, KSlideDownloadMetaData[].class) : null;
            map.put("version", version);
            map.put("totalSize", totalSize);
            map.put("pageCount", pageCount);
            map.put("slideData", kSlideDownloadMetaData);
            map.put("streamingBitMask", streamingBitMask);
            map.put("downloadList", kSStreamingMetaDataArr);
            map.put("fontList", kSlideDownloadMetaDataArr);
        }
        // Success is not set here. The caller receives whatever status code the request already
        // held.
        return kSlideAPIStatusCode;
    }
}
