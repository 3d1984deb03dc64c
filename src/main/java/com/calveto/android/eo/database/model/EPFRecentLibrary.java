/*
 * ORMLite table row for a library with a name and a unique URL, also mapped from JSON by Jackson
 * and passed as Parcelable or Serializable. A static list, reached through its getter and setter,
 * holds a shared in-memory list of these libraries. getFullUrl makes the stored URL absolute with
 * an https scheme when it has none.
 */
package com.calveto.android.eo.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calveto.android.server.model.libraries.EPFLibraryItems;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable
public class EPFRecentLibrary extends EPFLibraryItems implements Serializable, Parcelable {

	private static final long serialVersionUID = -4681911571364954866L;

	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_URL = "url";

	@DatabaseField(generatedId = true)
	private int id;

	@JsonProperty("name")
	@DatabaseField(columnName = COLUMN_NAME)
	private String mName;

	@JsonProperty("url")
	@DatabaseField(columnName = COLUMN_URL, unique = true)
	private String mUrl;

	/**
	 * Static, so it is shared by all instances and is neither stored in the table nor written to a
	 * Parcel.
	 */
	private static ArrayList<EPFRecentLibrary> mRecentLibraries;

	public static ArrayList<EPFRecentLibrary> getmRecentLibraries() {
		return mRecentLibraries;
	}

	public static void setmRecentLibraries(ArrayList<EPFRecentLibrary> mRecentLibraries) {
		EPFRecentLibrary.mRecentLibraries = mRecentLibraries;
	}

	public EPFRecentLibrary() {
		// Required no-arg constructor
	}

	/**
	 * The argument must be an EPFLibraryItems or the cast throws ClassCastException; id is left at
	 * 0.
	 */
	public EPFRecentLibrary(Parcelable parcelable) {
		EPFLibraryItems library = (EPFLibraryItems) parcelable;
		this.mName = library.getName();
		this.mUrl = library.getUrl();
	}

	@Override
	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	@Override
	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order id, name, url must match the read order in the private Parcel constructor
		// below.
		dest.writeInt(id);
		dest.writeString(mName);
		dest.writeString(mUrl);
	}

	public static Parcelable.Creator<EPFRecentLibrary> CREATOR
			= new Parcelable.Creator<EPFRecentLibrary>() {
		public EPFRecentLibrary createFromParcel(Parcel in) {
			return new EPFRecentLibrary(in);
		}

		public EPFRecentLibrary[] newArray(int size) {
			return new EPFRecentLibrary[size];
		}
	};

	private EPFRecentLibrary(Parcel parcel) {
		id = parcel.readInt();
		mName = parcel.readString();
		mUrl = parcel.readString();
	}

	public String getFullUrl() {
		if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
			return mUrl;
		} else if (mUrl.startsWith("//")) {
			return "https:" + mUrl;
		} else {
			return "https://" + mUrl;
		}
	}
}
