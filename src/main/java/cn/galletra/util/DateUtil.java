package cn.galletra.util;

import cn.elritia.hotel.util.RegularUtil;

/**
 * 日期工具
 */
public class DateUtil {

	/** 11 位手机号（注册） */
	public static boolean isValidPhoneNumber(String phone) {
		return RegularUtil.isPhoneNum(phone);
	}

	/** 同 isValidPhoneNumber（活动上传、常用入住人） */
	public static boolean isValidPhone(String phone) {
		return RegularUtil.isPhoneNum(phone);
	}

	/** 同 isValidPhoneNumber（意见反馈、填写订单） */
	public static boolean isPhoneNumber(String phone) {
		return RegularUtil.isPhoneNum(phone);
	}

	/** 同 isValidPhoneNumber（重设密码） */
	public static boolean isMobileNumber(String phone) {
		return RegularUtil.isPhoneNum(phone);
	}
}
