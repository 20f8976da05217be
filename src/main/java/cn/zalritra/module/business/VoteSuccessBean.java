package cn.zalritra.module.business;

/**
 * 新增/修改投票的返回结果（当前代码只把它当作接口返回类型使用，未读取其中字段）
 */
public class VoteSuccessBean {
}
