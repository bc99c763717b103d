/*
 * Stores a reading position as nullable indexes, a timestamp and a map of per-file positions keyed
 * by file base name. getPosition and setPosition pass every filename through fileBaseName, so a
 * full path and the bare name hit the same entry. Parceling writes each null scalar as -999 and
 * the map as a count followed by key and value pairs. The Parcel constructor reverses both
 * encodings in the same order.
 */
package com.solronor.kakaoslide.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;

public class LastReadPosition implements Parcelable {

	public Integer chapterIndex;
	public Integer pageIndex;
	public Integer scrollOffset;
	public Long timestamp;
	public Integer lineIndex;
	public HashMap<String, Integer> pagePositions;

	public LastReadPosition() {
	}

	/**
	 * Takes the part after the last separator and strips a trailing ".mir" or ".MS4" (case as
	 * written), so "/books/ch01.mir" becomes "ch01"; with no separator, lastIndexOf gives -1 and
	 * the base starts at index 0.
	 */
	public final String fileBaseName(String filename) {
		int begIdx = filename.lastIndexOf(File.separatorChar);
		int endIdx = filename.length();
		if (filename.endsWith(".mir") || filename.endsWith(".MS4"))
			endIdx -= 4;
		return filename.substring(begIdx + 1, endIdx);
	}

	public int getPosition(String filename) {
		// Returns 0 both when no map exists and when the file has no stored entry.
		if (pagePositions == null) return 0;
		Integer pos = pagePositions.get(fileBaseName(filename));
		if (pos == null)
			return 0;
		return pos;
	}

	public void setPosition(String filename, int position) {
		// The map is created on first write, so a position that was never set keeps it null.
		if (pagePositions == null)
			pagePositions = new HashMap<String, Integer>();
		pagePositions.put(fileBaseName(filename), position);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeInt cannot carry null, so -999 stands for a missing value here and in the fields
		// below.
		if(chapterIndex == null) {
			dest.writeInt(-999);
		} else {
			dest.writeInt(chapterIndex);
		}
		
		if(pageIndex == null) {
			dest.writeInt(-999);
		} else {
			dest.writeInt(pageIndex);
		}
		
		if(scrollOffset == null) {
			dest.writeInt(-999);
		} else {
			dest.writeInt(scrollOffset);
		}
		
		if(timestamp == null) {
			dest.writeLong(-999);
		} else {
			dest.writeLong(timestamp);
		}
		
		if(lineIndex == null) {
			dest.writeInt(-999);
		} else {
			dest.writeInt(lineIndex);
		}
		
		// A null map and an empty map are both written as count 0.
		if(pagePositions != null && pagePositions.size() != 0) {
			dest.writeInt(pagePositions.size());
			// Each entry is written as its key string followed by an int value.
			for(String key : pagePositions.keySet()) {
				dest.writeString(key);
				if(pagePositions.get(key) != null) {
					dest.writeInt(pagePositions.get(key));
				} else {
					dest.writeInt(-999);
				}
			}
			
		} else {
			// save에서 -999 일 경우에는 null 이다. 그리고 0 하나도 없을때는 그냥 pagePositions null 이다
			dest.writeInt(0);
		}
	}

	public LastReadPosition(Parcel in) {
		int chapterIndex = in.readInt();
		int pageIndex = in.readInt();
		int scrollOffset = in.readInt();
		long timestamp = in.readLong();
		int lineIndex = in.readInt();
		// All five scalars are read first in write order, and only then is -999 turned back into
		// null.
		this.chapterIndex = chapterIndex == -999 ? null : chapterIndex;
		this.pageIndex = pageIndex == -999 ? null : pageIndex;
		this.scrollOffset = scrollOffset == -999 ? null : scrollOffset;
		this.timestamp = timestamp == -999 ? null : timestamp;
		this.lineIndex = lineIndex == -999 ? null : lineIndex;
		
		int pagePositionsSize = in.readInt();
		
		// A count of 0 gives a null map, so an empty map comes back as null after a round trip.
		if(pagePositionsSize <= 0) {
			pagePositions = null;
		} else {
			if(pagePositions == null) {
				pagePositions = new HashMap<String, Integer>(pagePositionsSize);
			}
			for(int i=0; i< pagePositionsSize; i++) {
				String key = in.readString();
				Integer value = in.readInt();
				pagePositions.put(key, value);
			}
		}
	}

	public static final Creator<LastReadPosition> CREATOR = new Creator<LastReadPosition>() {
		@Override
		public LastReadPosition createFromParcel(Parcel in) {
			return new LastReadPosition(in);
		}

		@Override
		public LastReadPosition[] newArray(int size) {
			return new LastReadPosition[size];
		}
	};
}
