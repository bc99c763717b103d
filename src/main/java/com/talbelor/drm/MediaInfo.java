/*
 * Carries the seven values that DRMClient.GetMediaInfo returns; the fields are public and mutable,
 * and the getters only return them.
 */
package com.talbelor.drm;

public class MediaInfo
{
    public String userUid;
    public String deviceKey;
    public String productId;
    public String expireDate;
    public int maxPlayCount;
    public int currPlayCount;
    public long totalFileSize;
    
    /**
     * Sets each string to a fixed literal and each number to zero, so no getter returns null after
     * this constructor.
     */
    public MediaInfo()
    {
        super();
        this.userUid = "0";
        this.deviceKey = "0";
        this.productId = "0";
        this.expireDate = "2014-01-02";
        this.maxPlayCount = 0;
        this.currPlayCount = 0;
        this.totalFileSize = 0;
    }
    
    /**
     * Stores every argument as given, with no null or range checks, so nulls and negative counts
     * reach the getters.
     */
    public MediaInfo(String userUid, String deviceKey, String productId, String expireDate, int maxPlayCount, int currPlayCount, long totalFileSize)
    {
        this.userUid = userUid;
        this.deviceKey = deviceKey;
        this.productId = productId;
        this.expireDate = expireDate;
        this.maxPlayCount = maxPlayCount;
        this.currPlayCount = currPlayCount;
        this.totalFileSize = totalFileSize;
    }

    public String getUserUid()
    {
        return userUid;
    }

    public String getDeviceKey()
    {
     return deviceKey;
    }
    

    public String getProductId()
    {
        return productId;
    }
   
    public String getExpireDate()
    {
        return expireDate;
    }

    public int getMaxPlayCount()
    {
        return maxPlayCount;
    }
    
    public int getCurrPlayCount()
    {
        return currPlayCount;
    }

    public long getTotalFileSize()
    {
        return totalFileSize;
    }
  
}
