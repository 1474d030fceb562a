/*
 * An inline loading indicator that inflates loading_dialog_layout into itself and sets a frame
 * animation as the image's background. Through a handler it posts StartAnimationTask 50 ms after
 * construction, and ShowLoadingTask 50 ms after each show.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.elritia.hotel.R;

/**
 * 嵌入式loading动画
 */
public class EmbeddedLoading extends LinearLayout{
	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	private Handler handler = new Handler();
	
	public EmbeddedLoading(Context context) {
        super(context);
        init(context);
    }

    public EmbeddedLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initAnimation();
    }

    private void initAnimation() {
    	contentView = inflater.inflate(R.layout.loading_dialog_layout, this);
    	loadingImage = (ImageView)contentView.findViewById(R.id.loading_animview);
    	loadingImage.setBackgroundResource(R.anim.loading_fish);
    	// The handler was created with the constructing thread's looper, so the task runs on that
    	// thread after the delay.
    	handler.postDelayed(new StartAnimationTask(this), 50);
    }
    // 开始动画
    public void show(){
    	setVisibility(View.VISIBLE);
    	handler.postDelayed(new ShowLoadingTask(this), 50);
    }
    //隐藏
    public void hide(){
    	// isShown is true only if this view and all its ancestors are visible and attached. If a
    	// parent is hidden, this view keeps VISIBLE.
    	if(isShowingNow())
    		setVisibility(View.GONE);
    }
    public boolean isShowingNow(){
    	return isShown();
    }
    /**
     * loadingImage is assigned in initAnimation, while animation is not assigned in this class.
     */
    ImageView loadingImage;
    AnimationDrawable animation;
}
