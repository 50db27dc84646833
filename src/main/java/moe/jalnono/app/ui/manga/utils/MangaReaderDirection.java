package moe.jalnono.app.ui.manga.utils;

import okio.Path$Companion;

public enum MangaReaderDirection {
    /**
     * Default and RTLHorizontalPage both carry index 1, so the index alone cannot tell them apart.
     */
    Default(1),
    LTRHorizontalPage(0),
    RTLHorizontalPage(1),
    VerticalPage(2),
    VerticalPageSliding(3),
    VerticalSliding(4);

    MangaReaderDirection(int index) {
        this.index = (byte) index;
    }

    public static final Path$Companion Companion = new Path$Companion((byte) 16);
    public final byte index;
}
