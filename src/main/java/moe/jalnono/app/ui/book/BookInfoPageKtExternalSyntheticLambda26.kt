/*
 * When invoked, asks BookInfoVM for the chapters of the captured volume, identified by the
 * volume's book_path_word and its id.
 */
package moe.jalnono.app.ui.book

import com.ixtenia.shared.bean.book.BookVolumesItemBean
import moe.jalnono.app.ui.book.vm.BookInfoVM

class BookInfoPageKtExternalSyntheticLambda26(
    val vm: BookInfoVM,
    val volume: BookVolumesItemBean,
    val classId: Byte
) : () -> Unit {
    
    override fun invoke() {
        this.vm.getVolumesChapters(this.volume.book_path_word, this.volume.id)
    }
}
