/*
 * Builds an upload tile in code and switches its overlays to match the state of an upload request.
 * initViews stacks the picture, a failure image, a remark strip and a grade/progress view inside
 * an inner framed container. It places a success badge over that container's top-right corner.
 * setUploadRequest stores a request, and refreshFromRequest redraws the whole tile from it.
 * setProgress and setState are the UploadCallback entry points; they post their view changes to
 * the UI thread through View.post, so an uploader may call them from another thread.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elritia.hotel.R;
import cn.galletra.photo.ImageLoader2;
import cn.galletra.photo.UploadCallback;
import cn.galletra.photo.UploadRequest;

public class UploadImageView extends FrameLayout implements UploadCallback {
	private Context context;
	private Drawable backgroundDrawable;
	private Drawable successDrawable;
	private Drawable remarkBackground;
	private Drawable addDrawable;
	private Drawable failureDrawable;

	private FrameLayout container;
	private ImageView imageView;
	private TextView remarkView;
	GradeView gradeView;
	ImageView failureView;
	ImageView successView;

	private String imagePath;

	private int gradeBackgroundColor;
	private int gradeFontColor;
	private int contentWidth;
	private int contentHeight;

	public UploadImageView(Context context) {
		super(context);
		initViews(context);
	}

	public UploadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public UploadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * loadResources must run first because every size and view below reads the drawables it loads.
	 * The content size is the background plus half the success badge; for example, a 200x150
	 * background with a 40x40 badge gives 220x170.
	 */
	private void initViews(Context context) {
		this.context = context;
		loadResources();

		contentWidth = backgroundDrawable.getIntrinsicWidth();
		contentHeight = backgroundDrawable.getIntrinsicHeight();

		contentWidth += successDrawable.getIntrinsicWidth() / 2;
		contentHeight += successDrawable.getIntrinsicHeight() / 2;

		container = new FrameLayout(this.context);
		container.setBackgroundDrawable(backgroundDrawable);

		imageView = new ImageView(this.context);
		if (imagePath != null) {
			setBitmapPath(imagePath);
		} else {

			imageView.setImageDrawable(addDrawable);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The picture and the failure image share the same fixed upload_view_height and sit in the
		// same frame, so the failure image covers the picture when it is shown.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.upload_view_height));
		container.addView(imageView, params);

		failureView = new ImageView(this.context);
		failureView.setImageDrawable(failureDrawable);
		failureView.setScaleType(ImageView.ScaleType.FIT_XY);
		FrameLayout.LayoutParams failureParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.upload_view_height));
		failureView.setVisibility(View.GONE);
		container.addView(failureView, failureParams);

		remarkView = new TextView(this.context);
		remarkView.setBackgroundDrawable(remarkBackground);
		remarkView.setTextColor(getResources().getColor(R.color.white));
		remarkView.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams remarkParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		remarkParams.gravity = Gravity.BOTTOM;
		remarkView.setVisibility(View.GONE);
		container.addView(remarkView, remarkParams);

		gradeView = new GradeView(this.context);
		gradeView.setFontColor(gradeFontColor);
		gradeView.setBackgroundColor(gradeBackgroundColor);
		gradeView.setVisibility(View.VISIBLE);

		// The grade/progress strip is a fixed 20 px high and pinned to the top of the framed area.
		FrameLayout.LayoutParams gradeParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 20);
		gradeParams.gravity = Gravity.RIGHT | Gravity.TOP;

		container.addView(gradeView, gradeParams);

		FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		containerParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// The 10 px top and right margins push the framed area away from the outer top-right
		// corner, where the success badge is added next, so the badge overlaps the frame's corner.
		containerParams.topMargin = 10;
		containerParams.rightMargin = 10;
		container.setVisibility(View.VISIBLE);
		addView(container, containerParams);

		successView = new ImageView(this.context);
		successView.setBackgroundDrawable(successDrawable);
		successView.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams successParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		successParams.gravity = Gravity.RIGHT | Gravity.TOP;
		addView(successView, successParams);
		// Installs a wrapper with a null listener, so taps on the picture do nothing until
		// setImageViewClickListener supplies a real one.
		setImageViewClickListener(null);

	}

	private void loadResources() {
		backgroundDrawable = getResources().getDrawable(R.drawable.upload_view_background);
		successDrawable = getResources().getDrawable(R.drawable.upload_success_state);
		remarkBackground = getResources().getDrawable(R.drawable.upload_remark_background);
		addDrawable = getResources().getDrawable(R.drawable.add_upload_image);
		failureDrawable = getResources().getDrawable(R.drawable.upload_failure_image);
		gradeBackgroundColor = getResources().getColor(R.color.upload_image_background);
		// Fixed opaque green in ARGB form, unlike the background colour, which comes from
		// resources.
		gradeFontColor = 0xff00ff00;
	}

	/**
	 * 
	 * 根据当前Bean显示数据和状态
	 */

	private void refreshFromRequest() {
		// uploadRequest must already be set. The path "add" marks a placeholder slot rather than a
		// real image.
		if (uploadRequest.getPath().equals("add")) {
			setAddPicEnable(true);
		} else {
			setAddPicEnable(false);
			// Every overlay is hidden first, so only the ones chosen from the state below end up
			// visible.
			successView.setVisibility(GONE);
			remarkView.setVisibility(GONE);
			gradeView.setVisibility(GONE);
			failureView.setVisibility(GONE);
			// A nonzero image id is read as a MediaStore image, so its small MICRO_KIND thumbnail
			// comes from the content resolver. Otherwise the bitmap is loaded from the stored file
			// path.
			if (uploadRequest.getImageId() != 0) {
				Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), uploadRequest.getImageId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
				imageView.setImageBitmap(bitmap);
			} else {
				setBitmapPath(uploadRequest.getPath());
			}
			remarkView.setVisibility(VISIBLE);
			if (uploadRequest.getRemark() != null) {
				setRemark(uploadRequest.getRemark());
			} else {
				setRemark("请添加图片信息");
			}
			// 1 shows the success mark, -1 the failure image, 0 the progress
			int state = uploadRequest.getGrade().getState();
			switch (state) {
			case -2:
				break;
			case 1:
				successView.setVisibility(VISIBLE);
				break;
			case -1:
				failureView.setVisibility(VISIBLE);
				break;
			}
			// In progress, the bar shows the request's stored score out of 100.
			if (state == 0) {
				gradeView.setVisibility(VISIBLE);
				gradeView.setNum(100, uploadRequest.getGrade().getScore());
			}
		}

	}

	public UploadCallback getCallback() {
		return this;
	}

	/**
	 * This receives progress on a 0–100 scale, which matches the maximum of 100 passed to setNum.
	 */
	@Override
	public synchronized void setProgress(final int progress) {
		post(new Runnable() {
			@Override
			public void run() {
				gradeView.setNum(100, progress);
			}
		});
	}

	/**
	 * This applies the same state codes as refreshFromRequest, but only changes what a transition
	 * needs. A failure also shows the remark strip with a failure message, state 0 restarts the
	 * bar at zero, and -2 or any unknown value leaves the view unchanged.
	 */
	@Override
	public void setState(final int state) {
		post(new Runnable() {
			@Override
			public void run() {

				switch (state) {
				case -2:

					break;
				case 1:
					gradeView.setVisibility(GONE);
					remarkView.setVisibility(GONE);
					failureView.setVisibility(GONE);
					successView.setVisibility(VISIBLE);
					break;
				case -1:
					gradeView.setVisibility(GONE);
					remarkView.setVisibility(VISIBLE);
					failureView.setVisibility(VISIBLE);
					setRemark("图片上传失败");
					break;
				case 0:
					gradeView.setVisibility(VISIBLE);
					gradeView.setNum(100, 0);

					break;
				default:
					break;

				}
			}
		});
	}

	/**
	 * Enabling turns the tile back into the add placeholder, forgets the path and hides every
	 * overlay. Disabling only clears the picture, which leaves overlay visibility to the caller;
	 * refreshFromRequest sets it right after.
	 */
	public void setAddPicEnable(boolean enable) {
		if (enable) {
			imagePath = null;
			imageView.setImageDrawable(addDrawable);
			successView.setVisibility(GONE);
			remarkView.setVisibility(GONE);
			gradeView.setVisibility(GONE);
			failureView.setVisibility(GONE);
		} else {
			imageView.setImageDrawable(null);
		}
	}

	/**
	 * 设置图片路径
	 * 
	 * @param path 本地图片绝对路径
	 */
	public void setBitmapPath(String path) {
		// Keeps the path and shows whatever bitmap ImageLoader2.loadBitmap returns for it.
		imagePath = path;
		imageView.setImageBitmap(ImageLoader2.loadBitmap(path));
	}

	/**
	 * 主体图片点击监听
	 * 
	 * @param listener
	 */
	public void setImageViewClickListener(OnImageClickListener listener) {
		imageView.setOnClickListener(new ImageClickListener(listener));
	}

	/**
	 * Each call to setImageViewClickListener wraps the new listener in a fresh instance of this
	 * class. A null listener turns taps into no-ops.
	 */
	class ImageClickListener implements OnClickListener {
		OnImageClickListener listener;

		public ImageClickListener(OnImageClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onImageClick(v);
			}
		}
	}

	/***
	 * 说明文字信息
	 * 
	 * @param remark
	 */
	public void setRemark(String remark) {
		remarkView.setText(remark);
	}

	public void setRemarkId(int id) {

	}

	/**
	 * 说明文字是否显重
	 * 
	 * @param visible
	 */
	public void setRemarkViewVisibility(int visible) {
		remarkView.setVisibility(visible);
	}

	UploadRequest uploadRequest;

	public void setUploadRequest(UploadRequest request) {
		// The tile is redrawn straight away, so the request must be complete when it is passed in.
		uploadRequest = request;
		refreshFromRequest();
	}

	Handler handler = new UploadHandler(this);

	class UploadHandler extends Handler {

		public UploadHandler(UploadImageView imageView) {
		}

		@Override
		public void handleMessage(Message msg) {

		}

	}

}
