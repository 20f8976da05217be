package cn.zalritra.module.business;

/**
 * 意见反馈记录（列表与详情）（当前代码只把它当作接口返回类型使用，未读取其中字段）
 */
public class FeedBackHistoryBean {
}
