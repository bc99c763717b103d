/*
 * Banner entry with display text, image and link URLs, tracking metadata, type, target, label,
 * display order, code and start date, made Parcelable for passing between Android components.
 * Serialization is positional: writeToParcel and the Parcel constructor walk the fields in one
 * shared order, and CREATOR builds instances through that constructor.
 */
package com.solronor.kakaoslide.api.model.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.solronor.common.util.analytics.LogMeta;

import java.util.Date;

import unnamed.BaseVO;

public class ItemBannerVO extends BaseVO implements Parcelable {

	public String title;
	public String subtitle;
	public String imageUrl;
	public String linkUrl;

	public LogMeta logMeta;
	public String bannerType;
	public String target;
	public String label;
    public Integer displayOrder;
	public String code;
	public Date startDate;
	
	public ItemBannerVO() {
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
		out.writeString(subtitle);
		out.writeString(imageUrl);
		out.writeString(linkUrl);

		// LogMeta is nested as its own Parcelable, with the flags passed through. The constructor
		// reads it back with LogMeta's class loader.
		out.writeParcelable(logMeta, flags);
		out.writeString(bannerType);
		out.writeString(target);
		out.writeString(label);
        // writeValue keeps a null displayOrder, which a plain int write could not.
        out.writeValue(displayOrder);
		out.writeString(code);
		// A null startDate is written as the marker -1 and becomes null again on reading.
		out.writeLong(startDate != null ? startDate.getTime() : -1);
	}

	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<ItemBannerVO> CREATOR = new Parcelable.Creator() {
		public ItemBannerVO createFromParcel(Parcel in) {
			return new ItemBannerVO(in);
		}

		public ItemBannerVO[] newArray(int size) {
			return new ItemBannerVO[size];
		}
	};

	/**
	 * Must mirror writeToParcel field for field. A mismatch shifts every later read.
	 */
	public ItemBannerVO(Parcel in) {
		title = in.readString();
		subtitle = in.readString();
		imageUrl = in.readString();
		linkUrl = in.readString();
		// readParcelable needs a class loader that can find LogMeta's CREATOR. That is why
		// LogMeta's own loader is passed.
		logMeta = (LogMeta) in.readParcelable(LogMeta.class.getClassLoader());
		bannerType = in.readString();
		target = in.readString();
		label = in.readString();
		this.displayOrder = (Integer) in.readValue(Integer.class.getClassLoader());
		code = in.readString();
		long unixtime = in.readLong();
		startDate = (unixtime == -1) ? null : new Date(unixtime);
	}
}
