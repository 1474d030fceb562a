/*
 * Fills the shared check-in row for stays that can still take photos.
 */
package cn.galletra.activity.widget.adapter;

import android.content.Context;

import cn.solrira.bean.ImageUploadHotelListItem;

import java.util.ArrayList;

/**
 * 可上传图片的入住记录
 */
public class HotelListAdapter extends CheckInRecordAdapter<ImageUploadHotelListItem> {

	public HotelListAdapter(Context context, ArrayList<ImageUploadHotelListItem> items) {
		super(context, items);
	}

	public void setItems(ArrayList<ImageUploadHotelListItem> items) {
		// Replaces the list without a copy.
		this.items = items;
	}

	@Override
	protected String hotelText(ImageUploadHotelListItem item) {
		return item.getHotelname();
	}

	@Override
	protected String timeText(ImageUploadHotelListItem item) {
		// Shows the room type followed by the check-in time.
		return item.getXinghao() + "  入住：" + item.getRztm();
	}

	@Override
	protected String bonusText(ImageUploadHotelListItem item) {
		return "还可上传" + item.getPicnums() + "张";
	}

	@Override
	protected String stateText(ImageUploadHotelListItem item) {
		// The status text is the same fixed label for every row.
		return "传照片";
	}
}
