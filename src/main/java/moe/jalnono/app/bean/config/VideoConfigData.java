/*
 * Holds two video player switches, direction-key control and pausing when focus is lost, and
 * compares, hashes and prints them by value.
 */
package moe.jalnono.app.bean.config;

public final class VideoConfigData {

    public final boolean directionKey;
    public final boolean pauseWhenLossFocus;

    public VideoConfigData(boolean directionKey, boolean pauseWhenLossFocus) {
        this.directionKey = directionKey;
        this.pauseWhenLossFocus = pauseWhenLossFocus;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VideoConfigData)) return false;
        VideoConfigData config = (VideoConfigData) other;
        if (this.directionKey != config.directionKey) return false;
        return this.pauseWhenLossFocus == config.pauseWhenLossFocus;
    }

    @Override
    public int hashCode() {
        // Hashes directionKey first, then multiplies by 31 and adds pauseWhenLossFocus. For
        // example, both true gives 31 * 1231 + 1231 = 39392.
        int result = Boolean.hashCode(directionKey);
        result = 31 * result + Boolean.hashCode(pauseWhenLossFocus);
        return result;
    }

    @Override
    public String toString() {
        return "VideoConfigData(directionKey=" + directionKey +
                ", pauseWhenLossFocus=" + pauseWhenLossFocus + ")";
    }
}
