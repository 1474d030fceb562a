/*
 * A photo album that can be passed through a Parcel. writeToParcel writes name, id, count and the
 * photo list in that order, and CREATOR reads them back in the same order, so both methods must
 * change together. The photos list is final and is filled in place rather than replaced; on
 * reading, readTypedList fills it using PhotoItem.CREATOR.
 */
package cn.galletra.photo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 相簿：同一 bucket 下的照片
 */
public class Album implements Parcelable {

	private String name;
	private int id;
	private String count;
	private final ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 封面照片的 id */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<PhotoItem> getPhotos() {
		return photos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(id);
		dest.writeString(count);
		dest.writeTypedList(photos);
	}

	public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
		@Override
		public Album createFromParcel(Parcel in) {
			Album album = new Album();
			album.name = in.readString();
			album.id = in.readInt();
			album.count = in.readString();
			in.readTypedList(album.photos, PhotoItem.CREATOR);
			return album;
		}

		@Override
		public Album[] newArray(int size) {
			return new Album[size];
		}
	};
}
