/*
 * A selectable grid cell that inflates a photo image and a selection mark into itself. As a
 * Checkable, its checked flag drives the mark: setChecked and toggle both swap the mark's
 * background between a selected and an unselected drawable.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.elritia.hotel.R;

public class PhotoGridItem extends RelativeLayout implements Checkable {
	private Context context;
	private boolean checked;
	private ImageView photoImage;
	private ImageView selectImage;
	public PhotoGridItem(Context context) {
		this(context, null);
	}
	public PhotoGridItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	/**
	 * Both shorter constructors chain here, so the layout is inflated exactly once per instance,
	 * attached directly to this view.
	 */
	public PhotoGridItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.photoalbum_gridview_item, this);
		photoImage = (ImageView) findViewById(R.id.photo_img_view);
		selectImage = (ImageView) findViewById(R.id.photo_select);
	}
	public void setPhoto(Bitmap bitmap){
		// The null check keeps calls harmless if the layout lacks the photo view.
		if(photoImage!=null) photoImage.setImageBitmap(bitmap);
	}
	
	@Override
	public boolean isChecked() {
		return checked;
	}
	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// The checked value picks select_photo_check_select and the unchecked one
		// select_photo_check; the drawable is reloaded on every call.
		selectImage.setBackgroundDrawable(this.checked?getResources().getDrawable(R.drawable.select_photo_check_select):getResources().getDrawable(R.drawable.select_photo_check));
	}
	@Override
	public void toggle() {
		// Goes through setChecked so the mark always matches the flag.
		this.setChecked(!checked);
	}
	
	public void setImgResID(int ResID){
		// Sets the background, not the image, so a bitmap given to setPhoto draws over it.
		if(photoImage!=null) photoImage.setBackgroundResource(ResID);
	}
}
