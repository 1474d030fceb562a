/*
 * Holds one gallery photo's id, path, time and coordinates, plus a selection flag and an in-memory
 * thumbnail that callers set after construction. Parcelling writes the five constructor values and
 * the flag, and the CREATOR reads them back in the same order, so the thumbnail is null on the
 * receiving side.
 */
package cn.galletra.photo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张照片；缩略图不随 Parcel 传递
 */
public class PhotoItem implements Parcelable {

	private final int photoId;
	private final String path;
	private final String time;
	private final double latitude;
	private final double longitude;
	private boolean selected;
	private Bitmap thumbnail;

	public PhotoItem(int photoId, String path, String time, double latitude, double longitude) {
		this.photoId = photoId;
		this.path = path;
		this.time = time;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getPhotoId() {
		return photoId;
	}

	public String getPath() {
		return path;
	}

	public String getTime() {
		return time;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(photoId);
		dest.writeString(path);
		dest.writeString(time);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(selected ? 1 : 0);
	}

	public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
		@Override
		public PhotoItem createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the reads follow the write order: int,
			// path, time, latitude, longitude. Reordering either side would silently swap fields
			// of the same type.
			PhotoItem item = new PhotoItem(in.readInt(), in.readString(), in.readString(), in.readDouble(), in.readDouble());
			item.selected = in.readInt() == 1;
			return item;
		}

		@Override
		public PhotoItem[] newArray(int size) {
			return new PhotoItem[size];
		}
	};
}
