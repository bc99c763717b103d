/*
 * Holds one keytalk item's book and chapter ids, title, count, thumbnail URL and a UI checked
 * flag. equals and hashCode compare the five data fields null-safely but not checked. All six
 * fields are parceled in a fixed order, which the Parcel constructor reads back in the same order.
 */
package com.solronor.kakaoslide.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BaseVO;

public class KeytalkItemVO extends BaseVO implements Parcelable {
	public Long bookId;
	public Long chapterId;
	public String title;
	public Integer count;
	public String thumbnailUrl;

	/**
	 * Left out of equals and hashCode, so toggling it never changes equality or the hash, though
	 * it is still parceled.
	 */
	public boolean checked = false;

	public KeytalkItemVO() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		KeytalkItemVO that = (KeytalkItemVO) o;

		if (bookId != null ? !bookId.equals(that.bookId) : that.bookId != null)
			return false;
		if (chapterId != null ? !chapterId.equals(that.chapterId) : that.chapterId != null)
			return false;
		if (title != null ? !title.equals(that.title) : that.title != null)
			return false;
		if (count != null ? !count.equals(that.count) : that.count != null)
			return false;
		return !(thumbnailUrl != null ? !thumbnailUrl.equals(that.thumbnailUrl) : that.thumbnailUrl != null);

	}

	@Override
	public int hashCode() {
		// Null fields add 0, which matches equals treating two nulls as equal, so equal objects
		// get equal hashes.
		int result = bookId != null ? bookId.hashCode() : 0;
		result = 31 * result + (chapterId != null ? chapterId.hashCode() : 0);
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (count != null ? count.hashCode() : 0);
		result = 31 * result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue is used for the boxed fields so that null survives the round trip; the order
		// here must match the Parcel constructor.
		dest.writeValue(this.bookId);
		dest.writeValue(this.chapterId);
		dest.writeString(this.title);
		dest.writeValue(this.count);
		dest.writeString(this.thumbnailUrl);
		// The boolean travels as byte 1 or 0 and is read back as any nonzero byte meaning true.
		dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
	}

	public KeytalkItemVO(Parcel in) {
		this.bookId = (Long) in.readValue(Long.class.getClassLoader());
		this.chapterId = (Long) in.readValue(Long.class.getClassLoader());
		this.title = in.readString();
		this.count = (Integer) in.readValue(Integer.class.getClassLoader());
		this.thumbnailUrl = in.readString();
		this.checked = in.readByte() != 0;
	}

	public static final Parcelable.Creator<KeytalkItemVO> CREATOR = new Parcelable.Creator<KeytalkItemVO>() {
		@Override
		public KeytalkItemVO createFromParcel(Parcel source) {
			return new KeytalkItemVO(source);
		}

		@Override
		public KeytalkItemVO[] newArray(int size) {
			return new KeytalkItemVO[size];
		}
	};
}
