/*
 * An image carousel: a ViewPager filled from a list of image views, with five indicator dots taken
 * from the inflated layout. A single-thread scheduler runs AutoScrollTask for this view every 2
 * seconds after a 1 second delay, and a handler bound to this view is kept alongside it. The
 * scheduler is shut down when the view leaves the window and rebuilt when it comes back. Taps on
 * the pages go to a PageClickListener set through the overload below.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.elritia.hotel.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ImageViewPage extends FrameLayout {
	ViewPager viewPager ;
	ArrayList<ImageView> imageViews;
	ArrayList<View> dots;
	public int currentPage;
	int[] imageResIds;
	PageClickListener pageClickListener;
	/**
	 * The handler is created with this view and is a field initializer, so it exists before any
	 * constructor body runs.
	 */
	Handler handler = new PageHandler(this);
	
	public ImageViewPage(Context context) {
		super(context);
		init(context);
	}

	public ImageViewPage(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	
	
	public ImageViewPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private ScheduledExecutorService scheduler;
	
	private Context context;
	
	private void initViews(){
		LayoutInflater.from(context).inflate(R.layout.imageviewpage_view, this);
		
		
		
		imageResIds =new int[0];
		imageViews = new ArrayList<ImageView>();
		
		// Builds one centre-cropped ImageView per entry in imageResIds, and each one reports taps
		// through a listener that holds this view.
		for(int i =0;i<imageResIds.length;i++){
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(imageResIds[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new PageImageClickListener(this));
			imageViews.add(imageView);
		}
		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.v_dot0));
		dots.add(findViewById(R.id.v_dot1));
		dots.add(findViewById(R.id.v_dot2));
		dots.add(findViewById(R.id.v_dot3));
		dots.add(findViewById(R.id.v_dot4));

		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setAdapter(new ImagePagerAdapter(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	private void init(Context context) {
		this.context = context;
        scheduler  = Executors.newSingleThreadScheduledExecutor();
        
        // 延迟1秒后，每隔2秒执行一次AutoScrollTask
        scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 1, 2, 
                TimeUnit.SECONDS);  
       
		initViews();
	}
	
	/**
	 * This overloads the View method by parameter type instead of overriding it, so a plain
	 * View.OnClickListener still goes to the framework, not to pageClickListener.
	 */
	public void setOnClickListener(PageClickListener l){
		pageClickListener = l;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rebuilds the scheduler only when a detach has shut it down; on the first attach, the one
		// started in init is still running.
		if (scheduler.isShutdown()) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 1, 2,
					TimeUnit.SECONDS);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// shutdownNow cancels the pending periodic ticks, so no scroll task runs while the view is
		// off screen.
		scheduler.shutdownNow();
		super.onDetachedFromWindow();
	}
	
}
