/*
 * Holds the manga reader's settings: eight on/off switches for page-turn inputs, zoom, the
 * page-curl animation and finger-following, plus a reading direction. fromPreferences builds it
 * from a DataStore Preferences snapshot using keys obtained from DialogExtKt. It reads each switch
 * through on, so a missing key means on, which matches the all-true switches of the no-argument
 * constructor. equals, hashCode and toString cover all nine fields.
 */
package moe.jalnono.app.bean.config;

import androidx.datastore.preferences.core.Preferences;
import moe.jalnono.app.DialogExtKt;
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection;

public final class MangaConfigData {

    public final boolean directionKey;
    public final boolean pageKey;
    public final boolean volumeKey;
    public final boolean touchKey;
    public final boolean clickPage;
    public final boolean zoom;
    public final boolean curlAnime;
    public final boolean followFinger;

    // 阅读器方向
    public final MangaReaderDirection readerDirection;

    public MangaConfigData(boolean directionKey, boolean pageKey, boolean volumeKey,
                           boolean touchKey, boolean clickPage, boolean zoom, boolean curlAnime,
                           boolean followFinger, MangaReaderDirection readerDirection) {
        this.directionKey = directionKey;
        this.pageKey = pageKey;
        this.volumeKey = volumeKey;
        this.touchKey = touchKey;
        this.clickPage = clickPage;
        this.zoom = zoom;
        this.curlAnime = curlAnime;
        this.followFinger = followFinger;
        this.readerDirection = readerDirection;
    }

    public MangaConfigData() {
        this(true, true, true, true, true, true, true, true, MangaReaderDirection.Default);
    }

    /**
     * The settings as stored by the manga settings page: every switch on unless turned off, and
     * the direction stored under its ordinal.
     */
    public static MangaConfigData fromPreferences(Preferences preferences) {
        // The direction is stored as an Integer. An absent key yields null, which is replaced by 0
        // before MangaReaderDirection.get is called, so get never receives null.
        Integer direction = preferences.get(DialogExtKt.getCHANGE_READER_DIRECTION());
        // Arguments follow the constructor's order exactly: direction key, page key, volume,
        // touch, click, zoom, curl animation, finger-following, then direction. Because the first
        // eight are all booleans, swapping two keys here would compile and silently exchange
        // settings.
        return new MangaConfigData(
                on(preferences, DialogExtKt.getMANGA_READER_DIRECTION_KEY()),
                on(preferences, DialogExtKt.getMANGA_READER_PAGE_KEY()),
                on(preferences, DialogExtKt.getMANGA_READER_VOLUME_KEY()),
                on(preferences, DialogExtKt.getMANGA_READER_TOUCH_KEY()),
                on(preferences, DialogExtKt.getMANGA_READER_CLICK_KEY()),
                on(preferences, DialogExtKt.getMANGA_READER_ZOOM()),
                on(preferences, DialogExtKt.getMANGA_READER_CURL_ANIME()),
                on(preferences, DialogExtKt.getMANGA_READER_FOLLOW_FINGER()),
                MangaReaderDirection.get(direction == null ? 0 : direction));
    }

    /**
     * Treats a missing key as enabled: an absent key or a stored true gives true, and only a
     * stored false gives false.
     */
    private static boolean on(Preferences preferences, Preferences.Key<Boolean> key) {
        Boolean value = preferences.get(key);
        return value == null || value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MangaConfigData)) return false;
        MangaConfigData config = (MangaConfigData) other;
        // Fields are checked one by one, and the method returns at the first difference. The
        // direction is compared by identity last.
        if (this.directionKey != config.directionKey) return false;
        if (this.pageKey != config.pageKey) return false;
        if (this.volumeKey != config.volumeKey) return false;
        if (this.touchKey != config.touchKey) return false;
        if (this.clickPage != config.clickPage) return false;
        if (this.zoom != config.zoom) return false;
        if (this.curlAnime != config.curlAnime) return false;
        if (this.followFinger != config.followFinger) return false;
        return this.readerDirection == config.readerDirection;
    }

    @Override
    public int hashCode() {
        // Combines the eight Boolean hashes (1231 for true, 1237 for false) and the direction's
        // hash with a multiply-by-31 chain, in the same order equals uses. A null readerDirection
        // throws here.
        int result = Boolean.hashCode(directionKey);
        result = 31 * result + Boolean.hashCode(pageKey);
        result = 31 * result + Boolean.hashCode(volumeKey);
        result = 31 * result + Boolean.hashCode(touchKey);
        result = 31 * result + Boolean.hashCode(clickPage);
        result = 31 * result + Boolean.hashCode(zoom);
        result = 31 * result + Boolean.hashCode(curlAnime);
        result = 31 * result + Boolean.hashCode(followFinger);
        result = 31 * result + readerDirection.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MangaConfigData(directionKey=" + directionKey +
                ", pageKey=" + pageKey +
                ", volumeKey=" + volumeKey +
                ", touchKey=" + touchKey +
                ", clickPage=" + clickPage +
                ", zoom=" + zoom +
                ", curlAnime=" + curlAnime +
                ", followFinger=" + followFinger +
                ", readerDirection=" + readerDirection +
                ")";
    }
}
