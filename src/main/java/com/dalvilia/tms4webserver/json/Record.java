/*
 * Holds the uuid, user id, seller id and seller content id of one entry as plain strings, each
 * null until set. Every setter returns the same Record, so the fields can be filled in one chained
 * expression, for example new Record().setUuid(u).setUserId(id).
 */
package com.dalvilia.tms4webserver.json;

// One file's entry of the key request that RecordSet sends
public class Record {
    private String uuid;
    private String userId;
    private String sellerId;
    private String sellerContentId;

    public String getUuid() {
        return uuid;
    }

    public Record setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public Record setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getSellerId() {
        return sellerId;
    }

    public Record setSellerId(String sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    public String getSellerContentId() {
        return sellerContentId;
    }

    public Record setSellerContentId(String sellerContentId) {
        this.sellerContentId = sellerContentId;
        return this;
    }
}
