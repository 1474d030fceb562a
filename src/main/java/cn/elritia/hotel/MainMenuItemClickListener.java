package cn.elritia.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 侧滑菜单：消息中心、软件设置、帮助中心、意见反馈、应用推荐、关于我们
 */
class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Indexed by list position, so this order must match the menu rows; the six entries cover
	 * positions 0 to 5.
	 */
	private static final Class<?>[] SCREENS = { MessageCenterActivity.class, SettingsActivity.class, HelpCenterActivity.class,
			IdeaReturnActivity.class, AppRecommenActivity.class, AboutGalletraActivity.class };

	private final MainSearchActivity activity;

	MainMenuItemClickListener(MainSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The side menu is closed first, then the screen starts through the activity's animated
		// start.
		activity.slideHolder.close();
		activity.startActivityWithAnim(new Intent(activity, SCREENS[position]), true);
	}
}
