/*
 * Holds a float rating and an optional review text, which default to 0 and null. The rating is
 * parceled before the review, and the Parcel constructor reads them in that order; writeString
 * lets a null review round-trip.
 */
package com.solronor.kakaoslide.page.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RatingAndReviewInfo implements Parcelable {
	public float rating;
	public String review;

	public RatingAndReviewInfo() {
		super();
		rating = 0f;
		review = null;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeFloat(rating);
		parcel.writeString(review);
	}

	/**
	 * The read order must match writeToParcel: rating first, then review.
	 */
	public RatingAndReviewInfo(Parcel in) {
		rating = in.readFloat();
		review = in.readString();
	}

	public static final Creator<RatingAndReviewInfo> CREATOR = new Creator<RatingAndReviewInfo>() {
		@Override
		public RatingAndReviewInfo createFromParcel(Parcel in) {
			return new RatingAndReviewInfo(in);
		}

		@Override
		public RatingAndReviewInfo[] newArray(int size) {
			return new RatingAndReviewInfo[size];
		}
	};

}
