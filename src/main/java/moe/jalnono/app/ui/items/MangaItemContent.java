/*
 * Draws one manga entry in one of three layouts, chosen by $id. The click handler and ComicItems
 * captured at construction go to the chosen BookItemKt function each time Compose invokes it with
 * a Composer.
 */
package moe.jalnono.app.ui.items;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;

import com.ixtenia.shared.bean.manga.ComicItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MangaItemContent implements Function2 {
    public final byte $id;
    public final Function1 $onClick;
    public final ComicItems $items;

    public MangaItemContent(Function1 onClick, ComicItems items, int i, byte id) {
        this.$id = id;
        this.$onClick = onClick;
        this.$items = items;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte b = this.$id;
        ComicItems comicItems = this.$items;
        Function1 function1 = this.$onClick;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // 0 draws MangaItem and 1 draws MangaRecItem. Any other byte, such as 2 or -1, falls to
        // SearchMangaItem. Each call gets updateChangedFlags(1), the force bit alone.
        switch (b) {
            case 1:
                BookItemKt.MangaRecItem(function1, comicItems, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 0:
                BookItemKt.MangaItem(function1, comicItems, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                BookItemKt.SearchMangaItem(function1, comicItems, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
