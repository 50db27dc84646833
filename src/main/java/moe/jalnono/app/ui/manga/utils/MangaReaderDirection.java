package moe.jalnono.app.ui.manga.utils;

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

    /** The direction stored as [index] (its ordinal); Default for an unknown one. */
    public static MangaReaderDirection get(int index) {
        MangaReaderDirection[] all = values();
        return index >= 0 && index < all.length ? all[index] : Default;
    }
    public final byte index;
}
