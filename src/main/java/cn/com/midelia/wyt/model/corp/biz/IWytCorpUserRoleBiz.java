package cn.com.midelia.wyt.model.corp.biz;

/**
 * Injected into StandardDetailCardAction, which calls nothing on it yet.
 */
public interface IWytCorpUserRoleBiz {
}
