package cn.galletra.photo;

/**
 * 上传进度与状态的显示方
 */
public interface UploadCallback {
	void setProgress(int progress);

	/** -2 未上传，0 上传中，1 成功，-1 失败 */
	void setState(int state);
}
