package cn.galletra.manager;

import cn.galletra.application.GalletraApplication;

public class CommentManager {

	protected final GalletraApplication application;

	public CommentManager(GalletraApplication application) {
		this.application = application;
	}
}
