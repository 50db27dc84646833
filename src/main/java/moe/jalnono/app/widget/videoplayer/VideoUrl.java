/*
 * Wraps a video URL string as a value compared and hashed by that string alone.
 */
package moe.jalnono.app.widget.videoplayer;

public final class VideoUrl {
    public final String url;

    public VideoUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VideoUrl)) {
            return false;
        } else {
            VideoUrl videoUrl = (VideoUrl)other;
            return this.url.equals(videoUrl.url);
        }
    }

    @Override
    public int hashCode() {
        // The zero and false terms are constants, so the hash depends only on url, which keeps it
        // consistent with equals.
        return ((this.url.hashCode() * 31 + Long.hashCode(0L)) * 31 + Boolean.hashCode(false));
    }

    @Override
    public String toString() {
        return "VideoUrl(url=" + this.url + ", progress=0, consume=false)";
    }
}
