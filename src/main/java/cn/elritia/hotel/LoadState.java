/*
 * Footer states of paged lists, set by the load callbacks here.
 */
package cn.elritia.hotel;

/**
 * 分页列表底部的加载状态
 */
public enum LoadState {
	LV_NORMAL, LV_LOADING, NO_MORE, LV_LOADING_ERROR
}
