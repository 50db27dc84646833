/*
 * Moves a view model's home list data between memory and the preferences DataStore entry named by
 * that view model's key, kept there as HomeListBean JSON text. It is a suspend function object, so
 * VideoPagesVM can call it inside a coroutine it launched; the scope argument is unused. Restoring
 * fills homeDataInfo and the today list fields that the screen reads.
 */
package moe.jalnono.app.ui.main.street.video.vm

import androidx.datastore.preferences.core.edit

import com.ixtenia.shared.bean.video.HomeListBean
import com.ixtenia.shared.data.dataStore
import com.ixtenia.shared.utils.json

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map


internal class CacheHomeDataLoader(private val vm: VideoPagesVM, private val classId: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope,
    ) {
       // classId 0 restores cached home data; any other value saves the loaded home data in a
       // DataStore edit.
       when(classId){
           0.toByte()->{
               // Restore the cached home data and select today's list
               dataStore
                   .data.map {
                       // A missing entry becomes an empty string, which the blank check below
                       // skips, leaving the view model untouched.
                       it[vm.key] ?: ""
                   }.first().let{
                       if(it.isNotBlank()) {
                           val bean = try {
                               val s =it
                               json.decodeFromString<HomeListBean>(s)
                           } catch (e: Exception) {
                               e.printStackTrace()
                               // A cache that fails to decode yields null, and that null is still
                               // assigned to homeDataInfo below.
                               null
                           }
                           bean?.oneWeekNews?.weekNewsList?.apply {
                               // If several entries are marked today, each overwrites the
                               // selection, so the last one wins.
                               forEachIndexed { index, oneWeekNewsBean ->
                                   if (oneWeekNewsBean.isToday) {
                                       vm.videoTodayNewsIndex=index
                                       vm.videoTodayNews.clear()
                                       vm.videoTodayNews.addAll(
                                           if(vm.showSubWeekList) oneWeekNewsBean.todayList2
                                           else oneWeekNewsBean.todayList
                                       )
                                   }
                               }
                           }
                           vm.homeDataInfo = bean
                       }
                   }

           }
           else -> {

               // With no home data in memory, the elvis return leaves the edit block without
               // writing, so the stored cache stays as it was.
               dataStore.edit { it[vm.key] = json.encodeToString(HomeListBean.serializer(), vm.homeDataInfo ?: return@edit) }

           }
       }
    }
}
