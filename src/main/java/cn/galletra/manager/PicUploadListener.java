package cn.galletra.manager;

import cn.galletra.photo.UploadRequest;

/**
 * 图片上传进度监听，在主线程回调
 */
public abstract class PicUploadListener {

	/** 每张图片上传结束（成功或失败）时调用 */
	protected abstract void onUploadFinished(int errCode, UploadRequest request);

	/** 待上传列表变化时调用 */
	public abstract void onListChanged();
}
