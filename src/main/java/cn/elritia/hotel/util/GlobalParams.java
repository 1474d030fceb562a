package cn.elritia.hotel.util;

/**
 * 全局参数
 */
public class GlobalParams {
	/** 1 选入住日期，0 选离店日期 */
	public static int SELECT_DATE;
}
