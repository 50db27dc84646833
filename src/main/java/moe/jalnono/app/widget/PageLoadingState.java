/*
 * ListPageStateContent draws IDLE as nothing and treats EMPTY like SUCCESS.
 */
package moe.jalnono.app.widget;

/**
 * 页面加载状态，用于控制状态容器的显示内容
 */
public enum PageLoadingState {
    IDLE,
    LOADING,
    EMPTY,
    ERROR,
    SUCCESS
}
