// Stand-in for Kakao Tiara's Meta (analytics SDK, not served): page meta built by Meta.Builder.
package com.kakao.tiara.data;

public class Meta {
    public String id;
    public String type;
    public String seriesId;

    public static class Builder {
        private final Meta meta = new Meta();
        public Builder id(String id) { meta.id = id; return this; }
        public Builder type(String type) { meta.type = type; return this; }
        public Builder seriesId(String seriesId) { meta.seriesId = seriesId; return this; }
        public Meta build() { return meta; }
    }
}
