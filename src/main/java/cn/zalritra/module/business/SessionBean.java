package cn.zalritra.module.business;

/**
 * 注册、验证码、重置/修改密码等接口的返回结果（当前代码只把它当作接口返回类型使用，未读取其中字段）
 */
public class SessionBean {
}
