/*
 * A parcelable chapter entry holding a title and a number, which default to "" and 0. The title is
 * written before the number, and the Parcel constructor reads them in that same order.
 */
package com.solronor.kakaoslide.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StringHelper;

/**
 * 작품 전체정보 요청할 때 , 각 챕터들에 대한 정보
 */

public class KSlideChapter implements Parcelable {

	public String title;
    public int number;
	
	public KSlideChapter() {
		super();
		title = "";
		number = 0;
	}

	@Override
	public String toString() {
		// Builds a label from the title in brackets followed by the number in parentheses.
		return StringHelper.appendIntAndString(StringHelper.newBuilderFrom("KSlide Chapter : [").append(title).append("], ("), number, ")");
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeInt(number);
	}

	/**
	 * Reads must stay in the order writeToParcel used: title, then number.
	 */
	public KSlideChapter(Parcel in) {
		title = in.readString();
		number = in.readInt();
	}

	public static final Creator<KSlideChapter> CREATOR = new Creator<KSlideChapter>() {
		@Override
		public KSlideChapter createFromParcel(Parcel in) {
			return new KSlideChapter(in);
		}

		@Override
		public KSlideChapter[] newArray(int size) {
			return new KSlideChapter[size];
		}
	};

}
