/*
 * Same click handling as the left grid, with photo type 2.
 */
package cn.elritia.hotel;

/**
 * 点击房间图片看大图
 */
public class RightGridItemClickListener extends LeftGridItemClickListener {

	public RightGridItemClickListener(HotelDetailPhotoListActivity activity) {
		super(activity, 2);
	}
}
