/*
 * Carries one picture through upload: where to read it (a path or a MediaStore id), its type,
 * timestamp and remark, and whether it was sent. It also holds a progress record, the server's
 * reply and the UploadCallback that displays progress. The nested Grade tracks state and score,
 * and Response wraps the reply, whose Result holds a message and a picture id.
 */
package cn.galletra.photo;

/**
 * 一张待上传的酒店图片：本地路径、图片类型与上传状态
 */
public class UploadRequest {

	private String path;
	private int imageId;
	private int type;
	private String timestamp;
	private String remark;
	private boolean uploaded;
	/**
	 * Final and created with the request, so every getGrade() caller shares one Grade and sees
	 * later setState and setScore changes.
	 */
	private final Grade grade = new Grade();
	private Response response;
	/**
	 * May stay null; nothing in this class calls it.
	 */
	private UploadCallback callback;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/** MediaStore 中的图片 id，0 表示直接读取文件 */
	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	/** 图片类型，0 表示尚未编辑 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public Grade getGrade() {
		return grade;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public UploadCallback getCallback() {
		return callback;
	}

	public void setCallback(UploadCallback callback) {
		this.callback = callback;
	}

	/** 上传进度：state -2 未上传，0 上传中，1 成功，-1 失败；score 0-100 */
	public static class Grade {
		/**
		 * This is the starting value, so a fresh request reads as not yet uploaded until the state
		 * is set.
		 */
		private int state = -2;
		private int score;

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}
	}

	/** 服务器对上传的答复 */
	public static class Response {
		private String isok;
		private String msg;
		private Result result;

		public String getIsok() {
			return isok;
		}

		public String getMsg() {
			return msg;
		}

		public Result getResult() {
			return result;
		}

		public void setResult(Result result) {
			this.result = result;
		}
	}

	public static class Result {
		private String msg;
		private String picid;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getPicid() {
			return picid;
		}
	}
}
