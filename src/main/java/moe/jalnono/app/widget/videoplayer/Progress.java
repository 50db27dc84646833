/*
 * Immutable playback snapshot: played fraction, current position, total duration and buffered
 * position, compared by value.
 */
package moe.jalnono.app.widget.videoplayer;

public final class Progress {
    /**
     * Buffered position, stored beside position and duration and part of equality.
     */
    public final long bufferPosition;
    /**
    * The fraction of the video that has been played.
    */
    public final float fraction;

    /**
     * 当前播放位置。
     */
    public final long position;

    /**
     * 播放的总时长。
     */
    public final long duration;

    public Progress(float fraction, long position, long duration, long bufferPosition) {
        this.fraction = fraction;
        this.position = position;
        this.duration = duration;
        this.bufferPosition = bufferPosition;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Progress)) {
            return false;
        } else {
            Progress progress = (Progress)other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches Float.hashCode.
            if (Float.compare(this.fraction, progress.fraction) != 0) {
                return false;
            } else if (this.position != progress.position) {
                return false;
            } else if (this.duration != progress.duration) {
                return false;
            } else {
                return Long.compare(this.bufferPosition, progress.bufferPosition) == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        // Mixes the fields with factor 31 in the same order equals checks them, so equal snapshots
        // give equal hashes.
        return ((((Float.hashCode(this.fraction)) * 31 + Long.hashCode(this.position)) * 31 + Long.hashCode(this.duration)) * 31 + Long.hashCode(this.bufferPosition));
    }

    @Override
    public String toString() {
        return "Progress(fraction=" + this.fraction + ", position=" + this.position + ", duration=" + this.duration + ", bufferPosition=" + this.bufferPosition + ")";
    }
}
