package cn.galletra.activity.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elritia.hotel.R;

/**
 * This view will display the loading state of the application.
 * <p>
 * When load initial data for application, or reload data when error occurred,
 * use this view ,and set visibility,onClickListener for different loading state
 * is better to understand.
 * 
 */
public class LoadingStateView extends FrameLayout {

	private LayoutInflater inflater;
	private View rootView;
	
	// Loading
	private View loadingLayout;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;

	// Error
	private View callView;
	private LinearLayout failureLayout;
	private View timeoutLayout;
	private View dataErrorLayout;
	private TextView failureText;

	// Empty data
	private View dataNullLayout;
	private TextView nullText;
	
	private View customNullLayout;
	private ImageView customNullImage;
	private TextView customNullText;
	
	Context context;
	/**
	 * Only the show methods set this; hide leaves it as it was, so isLoading can still be true
	 * after hide.
	 */
	private boolean loading = false;

	/**
	 * True only after the empty-data states (showNull, showCustomNull, showCustomNullImage). It is
	 * false after showLoading, showTimeout and showFailure, so isError does not report timeout or
	 * failure.
	 */
	private boolean errorShown;

	public LoadingStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LoadingStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingStateView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		initViews();
	}

	private void initViews() {

		// Inflating with this view as root returns this view, so rootView is this view and
		// setFullScreenListener sets its own click listener.
		rootView = inflater.inflate(R.layout.load_state_layout, this);

		// loading
		loadingLayout = rootView.findViewById(R.id.state_loading_layout);
		loadingImage = (ImageView) rootView.findViewById(R.id.state_loading);
		// The drawable of state_loading must be an AnimationDrawable, or construction throws a
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

		// error
		failureLayout = (LinearLayout) rootView.findViewById(R.id.state_failure);
		timeoutLayout = rootView.findViewById(R.id.state_timeout);
		dataErrorLayout = rootView.findViewById(R.id.state_data_error);
		failureText = (TextView) rootView.findViewById(R.id.load_failure_text);
		callView = rootView.findViewById(R.id.call_view);

		// empty data
		dataNullLayout = rootView.findViewById(R.id.state_data_null_layout);
		nullText = (TextView) rootView.findViewById(R.id.state_null_tv);
		
		customNullLayout=rootView.findViewById(R.id.state_custom_null_layout);
		customNullImage = (ImageView) rootView.findViewById(R.id.state_custom_data_null);
		customNullText = (TextView) rootView.findViewById(R.id.state_custom_data_null_tv);
		
		// Default handler for the call view; setCallListener replaces it.
		callView.setOnClickListener(new CallClickListener(this));
	}

	/**
	 * Show loading state.Set the view's visibility is VISIBLE,and hide other
	 * component at the view, display the loading layout and start the loading animation 
	 * 
	 * @see #hide()
	 */
	public void showLoading() {
		// Only GONE is turned into VISIBLE; a view set INVISIBLE stays invisible.
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
		}
		loadingLayout.setVisibility(View.VISIBLE);
		// Restarting only when not running keeps repeated calls from resetting the frames. Calling
		// stop before start rewinds to the first frame.
		if(!loadingAnimation.isRunning()){
			loadingAnimation.stop();
			loadingAnimation.start();
		}
		loading = true;
		errorShown = false;
		// Hiding failureLayout also hides the timeout and data-error sub-layouts inside it,
		// whatever their own visibility.
		failureLayout.setVisibility(View.GONE);
		dataNullLayout.setVisibility(View.GONE);
		customNullLayout.setVisibility(View.GONE);
	}
	
	
	/**
	 * resId must be a string resource. The loading animation is not stopped here; only its layout
	 * is hidden.
	 */
	public void showNull(int resId) {
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
		}
		loading = false;
		errorShown = true;
		dataNullLayout.setVisibility(View.VISIBLE);
		nullText.setText(resId);
		customNullLayout.setVisibility(View.GONE);
		failureLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}
	
	public void showCustomNull(String msg) {
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
		}
		customNullLayout.setVisibility(View.VISIBLE);
		customNullText.setVisibility(View.VISIBLE);
		customNullText.setText(msg);
		dataNullLayout.setVisibility(View.GONE);
		// The custom text and the custom image are exclusive: each method shows one and hides the
		// other.
		customNullImage.setVisibility(View.GONE);
		failureLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		loading = false;
		errorShown = true;
	}
	
	public void showCustomNullImage(int resId) {
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
		}
		customNullLayout.setVisibility(View.VISIBLE);
		customNullImage.setVisibility(View.VISIBLE);
		// The image is set as a background, so it is scaled to the view rather than drawn as image
		// content.
		customNullImage.setBackgroundResource(resId);
		dataNullLayout.setVisibility(View.GONE);
		customNullText.setVisibility(View.GONE);
		failureLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		loading = false;
		errorShown = true;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isError() {
		return errorShown;
	}

	/**
	 * Show timeout state.Set the view's visibility is VISIBLE,and hide other
	 * component at the view,display the error layout and the timeout layout . 
	 * 
	 * @see #hide()
	 */
	public void showTimeout() {
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
		}
		loading = false;
		errorShown = false;
		// Timeout and failure share failureLayout and failureText. Each shows its own sub-layout
		// and hides the other's.
		failureLayout.setVisibility(View.VISIBLE);
		timeoutLayout.setVisibility(View.VISIBLE);
		failureText.setText(R.string.state_timeout);
		customNullLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		dataErrorLayout.setVisibility(View.GONE);
		dataNullLayout.setVisibility(View.GONE);
	}

	/**
	 * Show failure state.Set the view's visibility is VISIBLE,and hide other
	 * component at the view,display the error layout and the data error layout.
	 * 
	 * @see #hide()
	 */
	public void showFailure() {
		if (getVisibility() == View.GONE) {
			setVisibility(View.VISIBLE);
		}
		loading = false;
		errorShown = false;
		failureLayout.setVisibility(View.VISIBLE);
		dataErrorLayout.setVisibility(View.VISIBLE);
		failureText.setText(R.string.state_failure);
		customNullLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		timeoutLayout.setVisibility(View.GONE);
		dataNullLayout.setVisibility(View.GONE);
	}


	/**
	 * Hide this "Loading" View.
	 * 
	 * @see #showLoading()
	 */
	public void hide() {
		// Only the visibility changes; the loading and errorShown flags keep their last values.
		setVisibility(View.GONE);
	}

	/**
	 * Set the click listener of the call view.
	 * 
	 * @param l
	 *            Click listener of the call view
	 */
	public void setCallListener(OnClickListener  l) {
		callView.setOnClickListener(l);
	}
	
	/**
	 * Set the click listener of the whole view.
	 * 
	 * @param l
	 *            Click listener of this view
	 */
	public void setFullScreenListener(OnClickListener  l) {
		rootView.setOnClickListener(l);
	}

	

	// ---- 订单详情页的内容、出错与重试 ----

	/** 点击出错页重试 */
	public interface FullScreenListener {
		void bindOnTryClickListener();
	}

	/** 显示内容：隐藏本视图 */
	public void showContent() {
		hide();
	}

	/** 出错页，显示服务器给出的提示 */
	public void showError(String msg) {
		showFailure();
		failureText.setText(msg);
	}

	public void setFullScreenListener(final FullScreenListener l) {
		rootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				l.bindOnTryClickListener();
			}
		});
	}
}
