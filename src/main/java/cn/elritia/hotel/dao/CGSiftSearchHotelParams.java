package cn.elritia.hotel.dao;

/**
 * 筛选搜索参数（成员随查询页补齐）
 */
public class CGSiftSearchHotelParams {
}
