/*
 * Opens a manga's info page by building a MangaInfoPageRoute from the captured item and handing it
 * to the captured function.
 */
package moe.jalnono.app.ui.items;

import com.ixtenia.shared.bean.manga.ComicItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import moe.jalnono.app.nav.MangaInfoPageRoute;

public final class MangaItemOpenRoute implements Function0 {
    public final byte $id;
    public final Function1 $function;
    public final ComicItems $items;

    public MangaItemOpenRoute(Function1 function, ComicItems items, byte id) {
        this.$id = id;
        this.$function = function;
        this.$items = items;
    }

    @Override
    public final Object invoke() {
        String tmp1 = this.$items.name;
        String tmp2 = this.$items.path_word;
        // The route gets the item's name first and its path_word second.
        this.$function.invoke(new MangaInfoPageRoute(tmp1, tmp2));
        return Unit.INSTANCE;
    }
}
