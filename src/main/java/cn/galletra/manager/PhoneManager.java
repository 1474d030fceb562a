package cn.galletra.manager;

/**
 * 预订结果页的字段类型（页面未使用）
 */
public class PhoneManager {
}
