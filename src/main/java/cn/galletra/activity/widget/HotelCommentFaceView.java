/*
 * A five-face rating picker: tapping a face sets the rating to 1–5, reports it to a listener and
 * repaints the faces to show how far the rating reaches. Each tap disables the chosen face and
 * re-enables the other four, so the same face cannot fire twice in a row. Faces up to the rating
 * get a drawable that depends on the rating band (1–2, 3, or 4–5), and the rest get face_btn_4.
 * setRating repaints the same way without touching the enabled states, the stored rating or the
 * listener, and setClickEnabled(false) stops taps from having any effect.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.elritia.hotel.R;

public class HotelCommentFaceView extends LinearLayout implements View.OnClickListener {
	private Button faceButton1;
	private Button faceButton2;
	private Button faceButton3;
	private Button faceButton4;
	private Button faceButton5;
	private LinearLayout container;
	/**
	 * Written only by onClick, where it takes 1 to 5; it stays 0 until the first tap.
	 */
	private int selectedRating;
	private Context context;
	public HotelCommentFaceView(Context context) {
		super(context);
		init(context);
	}
	
	public HotelCommentFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void initViews()
	{
		// Because the layout is inflated with this view as root and attached to it, inflate
		// returns this view itself, so container is this LinearLayout and the cast holds.
		container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.hotel_comment_face, this);
		faceButton1 = (Button)container.findViewById(R.id.face1);
		faceButton2 = (Button)container.findViewById(R.id.face2);
		faceButton3 = (Button)container.findViewById(R.id.face3);
		faceButton4 = (Button)container.findViewById(R.id.face4);
		faceButton5 = (Button)container.findViewById(R.id.face5);
		 
		// All five buttons share this view as their listener, and onClick tells them apart by view
		// id.
		faceButton1.setOnClickListener(this);
		faceButton2.setOnClickListener(this);
		faceButton3.setOnClickListener(this);
		faceButton4.setOnClickListener(this);
		faceButton5.setOnClickListener(this);
	}
	
	private void init(Context context){
		// Each constructor runs init, and this sets taps to count by default, since a boolean
		// field would otherwise start false.
		clickable = true;
		// The context must be stored before initViews, because the inflater is taken from this
		// field.
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
		initViews();
	}
	//点击监听
	private RatingListener ratingListener;
	public void setRatingListener(RatingListener listener){
		this.ratingListener = listener;
	}
	//是否可点击
	private boolean clickable;
	
	/**
	 * Passing false makes onClick ignore every tap, but the faces keep their current backgrounds
	 * and enabled states.
	 */
	public void setClickEnabled(Boolean clickable){
		this.clickable = clickable;
	}
	@Override
	public void onClick(View view) {
		// Each case runs the same steps for its own rating: set the enabled states, store the
		// rating, notify the listener, then repaint all five faces.
		switch (view.getId()) {
		case R.id.face1:
			if(clickable){
				// Disabling the chosen face means a second tap on it does nothing until a
				// different face is chosen.
				faceButton1.setEnabled(false);
				faceButton2.setEnabled(true);
				faceButton3.setEnabled(true);
				faceButton4.setEnabled(true);
				faceButton5.setEnabled(true);
				selectedRating = 1;
				// The listener hears the new rating before the backgrounds change.
				ratingListener.onRatingChanged(selectedRating);
				// For ratings 1 and 2, the faces up to the rating use face_btn_2, and the faces
				// above it use face_btn_4.
				faceButton1.setBackgroundResource(R.drawable.face_btn_2);
				faceButton2.setBackgroundResource(R.drawable.face_btn_4);
				faceButton3.setBackgroundResource(R.drawable.face_btn_4);
				faceButton4.setBackgroundResource(R.drawable.face_btn_4);
				faceButton5.setBackgroundResource(R.drawable.face_btn_4);
			}
			break;
		case R.id.face2:
			if(clickable){
				faceButton2.setEnabled(false);
				faceButton1.setEnabled(true);
				faceButton3.setEnabled(true);
				faceButton4.setEnabled(true);
				faceButton5.setEnabled(true);
				selectedRating = 2;
				ratingListener.onRatingChanged(selectedRating);
				faceButton1.setBackgroundResource(R.drawable.face_btn_2);
				faceButton2.setBackgroundResource(R.drawable.face_btn_2);
				faceButton3.setBackgroundResource(R.drawable.face_btn_4);
				faceButton4.setBackgroundResource(R.drawable.face_btn_4);
				faceButton5.setBackgroundResource(R.drawable.face_btn_4);
			}
			break;
		case R.id.face3:
			if(clickable){
				faceButton3.setEnabled(false);
				faceButton1.setEnabled(true);
				faceButton2.setEnabled(true);
				faceButton4.setEnabled(true);
				faceButton5.setEnabled(true);
				selectedRating = 3;
				ratingListener.onRatingChanged(selectedRating);
				// A rating of 3 switches the first three faces to face_btn_1, a drawable that is
				// used for this rating only.
				faceButton1.setBackgroundResource(R.drawable.face_btn_1);
				faceButton2.setBackgroundResource(R.drawable.face_btn_1);
				faceButton3.setBackgroundResource(R.drawable.face_btn_1);
				faceButton4.setBackgroundResource(R.drawable.face_btn_4);
				faceButton5.setBackgroundResource(R.drawable.face_btn_4);
			}
			break;
		case R.id.face4:
			if(clickable){
				faceButton4.setEnabled(false);
				faceButton2.setEnabled(true);
				faceButton3.setEnabled(true);
				faceButton1.setEnabled(true);
				faceButton5.setEnabled(true);
				selectedRating = 4;
				ratingListener.onRatingChanged(selectedRating);
				// Ratings 4 and 5 use face_btn_3 for the faces they cover; with 5, all five faces
				// get it.
				faceButton1.setBackgroundResource(R.drawable.face_btn_3);
				faceButton2.setBackgroundResource(R.drawable.face_btn_3);
				faceButton3.setBackgroundResource(R.drawable.face_btn_3);
				faceButton4.setBackgroundResource(R.drawable.face_btn_3);
				faceButton5.setBackgroundResource(R.drawable.face_btn_4);
			}
			break;
			
		case R.id.face5:
			if(clickable){
			faceButton5.setEnabled(false);
			faceButton2.setEnabled(true);
			faceButton3.setEnabled(true);
			faceButton4.setEnabled(true);
			faceButton1.setEnabled(true);
			selectedRating = 5;
			ratingListener.onRatingChanged(selectedRating);
			faceButton1.setBackgroundResource(R.drawable.face_btn_3);
			faceButton2.setBackgroundResource(R.drawable.face_btn_3);
			faceButton3.setBackgroundResource(R.drawable.face_btn_3);
			faceButton4.setBackgroundResource(R.drawable.face_btn_3);
			faceButton5.setBackgroundResource(R.drawable.face_btn_3);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only the backgrounds change here: enabled states, selectedRating and the listener are
	 * untouched, so a later tap on any face, even the one matching this rating, still goes through
	 * onClick.
	 */
	public void setRating(int rating)
	{
		if (rating==1) {
			faceButton1.setBackgroundResource(R.drawable.face_btn_2);
			faceButton2.setBackgroundResource(R.drawable.face_btn_4);
			faceButton3.setBackgroundResource(R.drawable.face_btn_4);
			faceButton4.setBackgroundResource(R.drawable.face_btn_4);
			faceButton5.setBackgroundResource(R.drawable.face_btn_4);
		}else if(rating==2)
		{
			faceButton1.setBackgroundResource(R.drawable.face_btn_2);
			faceButton2.setBackgroundResource(R.drawable.face_btn_2);
			faceButton3.setBackgroundResource(R.drawable.face_btn_4);
			faceButton4.setBackgroundResource(R.drawable.face_btn_4);
			faceButton5.setBackgroundResource(R.drawable.face_btn_4);
		}else if(rating==3){
			faceButton1.setBackgroundResource(R.drawable.face_btn_1);
			faceButton2.setBackgroundResource(R.drawable.face_btn_1);
			faceButton3.setBackgroundResource(R.drawable.face_btn_1);
			faceButton4.setBackgroundResource(R.drawable.face_btn_4);
			faceButton5.setBackgroundResource(R.drawable.face_btn_4);
		}else if (rating==4) {
			faceButton1.setBackgroundResource(R.drawable.face_btn_3);
			faceButton2.setBackgroundResource(R.drawable.face_btn_3);
			faceButton3.setBackgroundResource(R.drawable.face_btn_3);
			faceButton4.setBackgroundResource(R.drawable.face_btn_3);
			faceButton5.setBackgroundResource(R.drawable.face_btn_4);
		}else {
			faceButton1.setBackgroundResource(R.drawable.face_btn_3);
			faceButton2.setBackgroundResource(R.drawable.face_btn_3);
			faceButton3.setBackgroundResource(R.drawable.face_btn_3);
			faceButton4.setBackgroundResource(R.drawable.face_btn_3);
			faceButton5.setBackgroundResource(R.drawable.face_btn_3);
		}
	}
}
