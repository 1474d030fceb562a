package cn.solrira.bean;

/**
 * 意见返回实例
 */
public class IdeaReturn extends BasicHttpResponse {

}
