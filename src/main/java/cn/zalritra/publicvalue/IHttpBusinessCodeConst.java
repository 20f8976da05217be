package cn.zalritra.publicvalue;

/**
 * 接口业务码常量（EwResponse / EwPresenter 实现）；业务码 "0001" 成功、"0002"~"0005" 错误、"0003" 会话过期
 * 在代码中直接以字面量比较，此处无需再定义成员
 */
public interface IHttpBusinessCodeConst {
}
