/*
 * Holds a set of book reader input settings: five switches for direction keys, page keys, volume
 * keys, touch paging and click paging, a reading direction, and whether the previous page follows
 * the finger. It only stores the values given to its constructor. equals, hashCode and toString
 * cover all seven fields.
 */
package moe.jalnono.app.bean.config;

import moe.jalnono.app.ui.book.utils.BookReaderDirection;

public final class ReaderConfigData {

    public final boolean directionKey;
    public final boolean pageKey;
    public final boolean volumeKey;
    public final boolean touchKey;
    public final boolean clickPage;

    public final BookReaderDirection readerDirection;

    public final boolean prevPageFollowFinger;

    public ReaderConfigData(boolean directionKey, boolean pageKey, boolean volumeKey,
                            boolean touchKey, boolean clickPage, BookReaderDirection readerDirection,
                            boolean prevPageFollowFinger) {
        this.directionKey = directionKey;
        this.pageKey = pageKey;
        this.volumeKey = volumeKey;
        this.touchKey = touchKey;
        this.clickPage = clickPage;
        this.readerDirection = readerDirection;
        this.prevPageFollowFinger = prevPageFollowFinger;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReaderConfigData)) return false;
        ReaderConfigData config = (ReaderConfigData) other;
        // Compares the booleans and then the direction by identity, returning false at the first
        // mismatch.
        if (this.directionKey != config.directionKey) return false;
        if (this.pageKey != config.pageKey) return false;
        if (this.volumeKey != config.volumeKey) return false;
        if (this.touchKey != config.touchKey) return false;
        if (this.clickPage != config.clickPage) return false;
        if (this.readerDirection != config.readerDirection) return false;
        return this.prevPageFollowFinger == config.prevPageFollowFinger;
    }

    @Override
    public int hashCode() {
        // Folds the seven fields in declaration order with the 31 multiplier, so objects that are
        // equal under equals hash alike. A null readerDirection makes this throw
        // NullPointerException, whereas equals accepts null directions.
        int result = Boolean.hashCode(directionKey);
        result = 31 * result + Boolean.hashCode(pageKey);
        result = 31 * result + Boolean.hashCode(volumeKey);
        result = 31 * result + Boolean.hashCode(touchKey);
        result = 31 * result + Boolean.hashCode(clickPage);
        result = 31 * result + readerDirection.hashCode();
        result = 31 * result + Boolean.hashCode(prevPageFollowFinger);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order.
        return "ReaderConfigData(directionKey=" + directionKey +
                ", pageKey=" + pageKey +
                ", volumeKey=" + volumeKey +
                ", touchKey=" + touchKey +
                ", clickPage=" + clickPage +
                ", readerDirection=" + readerDirection +
                ", prevPageFollowFinger=" + prevPageFollowFinger +
                ")";
    }
}
