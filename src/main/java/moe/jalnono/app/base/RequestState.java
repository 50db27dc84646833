package moe.jalnono.app.base;

/** 请求状态。 */
public abstract class RequestState {
}
