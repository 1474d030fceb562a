/*
 * A compound score row that inflates grade_view into itself and holds a hint label, a GradeView
 * bar and a numeric label. setNum feeds the same value to the bar and the text, so both always
 * show one score.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elritia.hotel.R;

/**
 * 评分控件
 */
public class ComboGradeView extends LinearLayout {
	private Context context;
	private LinearLayout container;
	private TextView hintView;
	private TextView gradeTextView;
	private GradeView gradeView;
	public ComboGradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public ComboGradeView(Context context) {
		super(context);
		initView(context);
	}
	private void initView(Context context){
		this.context = context;
		// Inflating with this as root attaches the layout and returns this view, so container is
		// the widget itself.
		container = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.grade_view, this);
		hintView = (TextView)container.findViewById(R.id.grade_hint);
		gradeView = (GradeView)container.findViewById(R.id.grade_view);
		gradeTextView = (TextView)container.findViewById(R.id.grade_text);
	}
	// 分数提示文本
	public void setHint(String hint){
		hintView.setText(hint);
	}
	
	
	/**
	 * 显示分数
	 * @param maxValue 最大分数
	 * @param value 当前分数
	 */
	public void setNum(float maxValue,float value){
		gradeView.setNum(maxValue, value);
		// Exactly 10 prints as "10" instead of "10.0". Any other value uses float formatting, e.g.
		// 8.5 gives "8.5" and 8 gives "8.0".
		gradeTextView.setText(value == 10 ? "10" : value + "");
	}
}
