/*
 * Collects the ids of a list of announcements and hands them to a stored callback when invoked as
 * a no-argument function. Both id branches do the same work, so the id does not change the result.
 */
package moe.jalnono.app.ui

import kotlin.collections.CollectionsKt__IterablesKt
import moe.jalnono.app.api.server.dto.AnnouncementInfo

/* Passes the ids of the given announcements to the callback. */
class AnnouncementDialogLambda1(
    @JvmField val id: Byte,
    list: List<AnnouncementInfo>,
    function: Function1<List<Int>, Unit>
) : Function0<Unit> {
    @JvmField val onDismiss: Function1<List<Int>, Unit> = function
    @JvmField val unreadAnnouncements: List<AnnouncementInfo> = list

    override fun invoke() {
        when (this.id.toInt()) {
            0 -> {
                // The capacity comes from the list size. Order and duplicates are kept, so ids 3,
                // 7, 3 give [3, 7, 3], and an empty list still calls the callback with an empty
                // list.
                val ids = ArrayList<Int>(CollectionsKt__IterablesKt.collectionSizeOrDefault(this.unreadAnnouncements, 10))
                for (info in this.unreadAnnouncements) {
                    ids.add(Integer.valueOf(info.id))
                }
                this.onDismiss.invoke(ids)
            }
            else -> {
                val ids = ArrayList<Int>(CollectionsKt__IterablesKt.collectionSizeOrDefault(this.unreadAnnouncements, 10))
                for (info in this.unreadAnnouncements) {
                    ids.add(Integer.valueOf(info.id))
                }
                this.onDismiss.invoke(ids)
            }
        }
    }
}
