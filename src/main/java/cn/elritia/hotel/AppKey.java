package cn.elritia.hotel;

import android.app.Activity;

/**
 * 首页登录后请求码 101 要打开的页面；程序中没有发出 101 的入口，也未在清单中声明
 */
public class AppKey extends Activity {
}
