/*
 * Footer states: idle, loading, no more pages, and load failed.
 */
package cn.elritia.hotel;

/**
 * 订单列表底部的加载状态
 */
public enum OrderListState {
	LV_NORMAL, LV_LOADING, NO_MORE, LV_LOADING_ERROR
}
