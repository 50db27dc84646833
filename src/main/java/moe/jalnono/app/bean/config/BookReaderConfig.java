/*
 * Holds one immutable snapshot of the book reader's settings: theme state, light and night color
 * names, eye-care mode, which page-turn inputs are enabled, finger-following on the previous page,
 * and the reading direction. The constructor takes a bit mask that swaps chosen arguments for
 * fixed defaults, so a caller can pass placeholders for values it lacks. equals, hashCode and
 * toString cover all eleven stored fields plus a fixed font size of 23 and line height of 1.4,
 * which are not stored.
 */
package moe.jalnono.app.bean.config;

import moe.jalnono.app.ui.book.utils.BookReaderDirection;

/**
 * 书籍阅读器配置
 */
public final class BookReaderConfig {

    /**
     * 当前主题状态
     */
    public final int themeState;

    /**
     * 浅色背景色
     */
    public final String lightColorName;

    /**
     * 黑暗背景色
     */
    public final String nightColorName;

    /**
     * 护眼模式是否打开
     */
    public final boolean greenEyesMode;

    /**
     * 点击翻页键
     */
    public final boolean clickKey;

    /**
     * 划动翻页键
     */
    public final boolean touchKey;

    /**
     * 方向键翻页
     */
    public final boolean directionKey;

    /**
     * 音量键是否允许翻页
     */
    public final boolean volumeKey;

    /**
     * 翻页键显示
     */
    public final boolean pageKey;

    /**
     * 跟手操作
     */
    public final boolean prevPageFollowFinger;

    /**
     * 阅读器方向
     */
    public final BookReaderDirection readerDirection;

    // 每个置位的 defaultsMask 位都会用默认值替换对应参数
    public BookReaderConfig(int themeState, String lightColorName,
                            String nightColorName, boolean greenEyesMode,
                            boolean clickKey, boolean touchKey,
                            boolean directionKey, boolean volumeKey,
                            boolean pageKey, boolean prevPageFollowFinger,
                            BookReaderDirection readerDirection, int defaultsMask) {
        // Each bit is tested on its own, so bits combine freely. Mask 3 (bits 1 and 2) gives
        // themeState 0 and lightColorName "yellow" while every other field keeps its argument.
        // Mask 0x1FCF sets every field to its default, and mask 0 keeps all arguments.
        this.themeState = (defaultsMask & 1) != 0 ? 0 : themeState;
        this.lightColorName = (defaultsMask & 2) != 0 ? "yellow" : lightColorName;
        this.nightColorName = (defaultsMask & 4) != 0 ? "night" : nightColorName;
        this.greenEyesMode = (defaultsMask & 8) != 0 ? false : greenEyesMode;
        // Defaults for the page-turn switches and for finger-following are true, so a fully
        // defaulted config has every input method enabled, while eye-care mode defaults to off.
        this.clickKey = (defaultsMask & 0x40) != 0 ? true : clickKey;
        this.touchKey = (defaultsMask & 0x80) != 0 ? true : touchKey;
        this.directionKey = (defaultsMask & 0x100) != 0 ? true : directionKey;
        this.volumeKey = (defaultsMask & 0x200) != 0 ? true : volumeKey;
        this.pageKey = (defaultsMask & 0x400) != 0 ? true : pageKey;
        this.prevPageFollowFinger = (defaultsMask & 0x800) != 0 ? true : prevPageFollowFinger;
        // No null check is made here, so a null direction passed with bit 0x1000 clear stays null.
        this.readerDirection = (defaultsMask & 0x1000) != 0 ? BookReaderDirection.Default : readerDirection;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BookReaderConfig)) return false;
        BookReaderConfig config = (BookReaderConfig) other;
        // Color names are compared with String.equals called on this object's values, so a null
        // lightColorName or nightColorName here throws NullPointerException. The direction is
        // compared by identity with ==, so a null direction is accepted.
        return this.themeState == config.themeState &&
                this.lightColorName.equals(config.lightColorName) &&
                this.nightColorName.equals(config.nightColorName) &&
                this.greenEyesMode == config.greenEyesMode &&
                Float.compare(23f, 23f) == 0 &&
                Float.compare(1.4f, 1.4f) == 0 &&
                this.clickKey == config.clickKey &&
                this.touchKey == config.touchKey &&
                this.directionKey == config.directionKey &&
                this.volumeKey == config.volumeKey &&
                this.pageKey == config.pageKey &&
                this.prevPageFollowFinger == config.prevPageFollowFinger &&
                this.readerDirection == config.readerDirection;
    }

    @Override
    public int hashCode() {
        // Starts from themeState and folds in each value in the same order that equals checks
        // them, multiplying by 31 at each step. This gives equal configs equal hashes, as HashMap
        // and HashSet require. A null color name or direction throws here.
        int result = themeState;
        result = 31 * result + lightColorName.hashCode();
        result = 31 * result + nightColorName.hashCode();
        result = 31 * result + Boolean.hashCode(greenEyesMode);
        // 23f and 1.4f are constants, so these two steps add the same amount for every instance
        // and never separate two configs.
        result = 31 * result + Float.hashCode(23f);
        result = 31 * result + Float.hashCode(1.4f);
        result = 31 * result + Boolean.hashCode(clickKey);
        result = 31 * result + Boolean.hashCode(touchKey);
        result = 31 * result + Boolean.hashCode(directionKey);
        result = 31 * result + Boolean.hashCode(volumeKey);
        result = 31 * result + Boolean.hashCode(pageKey);
        result = 31 * result + Boolean.hashCode(prevPageFollowFinger);
        result = 31 * result + readerDirection.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The float constants print in Java's float form, as fontSize=23.0 and lineHeight=1.4.
        return "BookReaderConfig(themeState=" + themeState +
                ", lightColorName=" + lightColorName +
                ", nightColorName=" + nightColorName +
                ", greenEyesMode=" + greenEyesMode +
                ", fontSize=" + 23f +
                ", lineHeight=" + 1.4f +
                ", clickKey=" + clickKey +
                ", touchKey=" + touchKey +
                ", directionKey=" + directionKey +
                ", volumeKey=" + volumeKey +
                ", pageKey=" + pageKey +
                ", prevPageFollowFinger=" + prevPageFollowFinger +
                ", readerDirection=" + readerDirection +
                ")";
    }
}
