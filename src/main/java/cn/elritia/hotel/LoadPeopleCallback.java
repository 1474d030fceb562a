/*
 * Turns loaded guest data into the list, or shows the failure view; onStartLoading does nothing.
 */
package cn.elritia.hotel;

import cn.galletra.manager.LoadDesEncryAESListener;

/**
 * 常用入住人载入：解析后显示列表，网络或数据出错时显示出错页
 */
class LoadPeopleCallback implements LoadDesEncryAESListener {

	private final UsualPeopleActivity activity;

	LoadPeopleCallback(UsualPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartLoading() {
	}

	@Override
	public void onEndLoading(String result) {
		// Null, empty or unparseable text all show the failure view. The list is filled only when
		// parseUsualPeople returns true.
		if (result != null && result.length() > 0 && activity.peopleManager.parseUsualPeople(result)) {
			activity.populateList();
		} else {
			activity.loadingView.showFailure();
		}
	}

	@Override
	public void onInvalidData() {
		activity.loadingView.showFailure();
	}
}
