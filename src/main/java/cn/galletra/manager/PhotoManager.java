/*
 * Turns the photos marked selected in the current album into upload requests. setAlbum chooses the
 * album. prepareSelectedPhotos collects that album's selected items, queues one UploadRequest per
 * item with the hotel picture manager, and then replaces the contents of selectedPhotos with the
 * same items.
 */
package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;
import cn.galletra.photo.Album;
import cn.galletra.photo.PhotoItem;
import cn.galletra.photo.UploadRequest;

import java.util.ArrayList;

public class PhotoManager {

	protected final GalletraApplication application;

	public PhotoManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 相册多选 ----
	private Album album;
	private final ArrayList<PhotoItem> selectedPhotos = new ArrayList<PhotoItem>();

	/** 正在选择的相簿（照片的选中状态记在其中） */
	public void setAlbum(Album album) {
		this.album = album;
	}

	public ArrayList<PhotoItem> getSelectedPhotos() {
		return selectedPhotos;
	}

	/**
	 * 收集相簿中选中的照片，并加入待上传的图片列表（在工作线程中执行）
	 */
	public void prepareSelectedPhotos() {
		ArrayList<PhotoItem> picked = new ArrayList<PhotoItem>();
		// With no album set, nothing is queued and the selected list ends up empty.
		if (album != null) {
			for (PhotoItem item : album.getPhotos()) {
				if (item.isSelected()) {
					picked.add(item);
				}
			}
		}
		HotelPicManager picManager = application.getHotelPicManager();
		for (PhotoItem item : picked) {
			UploadRequest request = new UploadRequest();
			request.setPath(item.getPath());
			request.setImageId(item.getPhotoId());
			// Each request is stamped with the current time in milliseconds as it is queued.
			request.setTimestamp(String.valueOf(System.currentTimeMillis()));
			picManager.addPicture(request);
		}
		// The list is replaced under its own lock; getSelectedPhotos returns this same list, so a
		// reader that needs a consistent view should hold the same lock.
		synchronized (selectedPhotos) {
			selectedPhotos.clear();
			selectedPhotos.addAll(picked);
		}
	}
}
