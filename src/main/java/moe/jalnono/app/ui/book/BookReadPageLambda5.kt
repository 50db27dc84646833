/*
 * Bundles many small no-argument actions into one Function0 whose invoke picks a branch by the
 * byte id given at construction and casts the stored value to the type that branch needs. A value
 * of the wrong type makes the cast throw ClassCastException, so whoever creates an instance must
 * pair each id with a matching object. Branches either return a computed value (a list, a size, a
 * message, a descriptor, a height) or return Unit after starting a view-model load, opening a
 * download link or sending an HTTP/2 ping. Branches share no state, and each call reads only value
 * and the id.
 */
package moe.jalnono.app.ui.book

import android.view.ViewParent
import com.ixtenia.shared.bean.video.FilterTagBean
import java.io.IOException
import kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`
import kotlin.jvm.internal.TypeParameterReference
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.datetime.internal.format.parser.PlainStringParserOperation
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.hashCodeImpl
import moe.jalnono.app.api.AppApi
import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.bean.sakura.SakuraFilterItem
import moe.jalnono.app.bean.silisili.SiliFilterItem
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.sync.SyncVMLambda0
import moe.jalnono.app.ui.browsing.vm.BrowsingVM
import moe.jalnono.app.ui.browsing.vm.BrowsingVMGetList1
import moe.jalnono.app.ui.main.category.video.vm.FCPCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.SakuraCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.SiliCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.XifanCategoryVM
import moe.jalnono.app.ui.main.category.vm.BookCategoryVM
import moe.jalnono.app.ui.main.category.vm.MangaCategoryVM
import moe.jalnono.app.ui.main.watching.vm.WatchingVM
import moe.jalnono.app.ui.manga.vm.MangaListVM
import moe.jalnono.app.ui.manga.vm.MangaRankingVM
import moe.jalnono.app.ui.manga.vm.MangaTopicInfoVM
import moe.jalnono.app.ui.manga.vm.MangaTopicListVM
import moe.jalnono.app.ui.video.silisili.vm.AnimeListVM
import moe.jalnono.app.ui.video.silisili.vm.AnimeTimeLineVM
import moe.jalnono.app.ui.video.silisili.vm.SiliTopicListVM
import moe.jalnono.app.ui.video.vm.VideoInfoVM
import moe.jalnono.app.vm.AppVM
import moe.jalnono.app.widget.PageLoadingState
import moe.jalnono.app.widget.reader.state.ReaderPagerState
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

class BookReadPageLambda5(
    private val value: Any,
	private val `$id`: Byte,
) : Function0<Any?> {
	override fun invoke(): Any? {
		when (`$id`.toInt()) {
			0 -> {
				// Keeps only the map's values, in the map's iteration order, each cast to
				// BookMarks; keys are dropped, and an empty map gives an empty list.
				return (value as Map<*, *>).entries.map { it.value as BookMarks }
			}

			1 -> {
				return (value as TypeParameterReference).container.findJavaDeclaration()
			}

			2 -> {
				return value as ViewParent
			}

			3 -> {
				// Error text for input that ended while a number span was still expected; id 4
				// does the same for a literal string, wrapping it in single quotes.
				return "Unexpected end of input: yet to parse ${(value as NumberSpanParserOperation).whatThisExpects}"
			}

			4 -> {
				return "Unexpected end of input: yet to parse '${(value as PlainStringParserOperation).string}'"
			}

			5 -> {
				// Creates an open polymorphic descriptor with no type-parameter descriptors and
				// fills it through the builder made from the same serializer with id 6, then wraps
				// it in ContextDescriptor bound to the serializer's baseClass.
				return buildSerialDescriptor(
					"kotlinx.serialization.Polymorphic",
					PolymorphicKind.OPEN,
					*emptyArray<SerialDescriptor>(),
					builder = `AbstractMap$$ExternalSyntheticLambda0`(value as PolymorphicSerializer<*>, 6)
				).let { inner -> ContextDescriptor(inner, (value as PolymorphicSerializer<*>).baseClass) }
			}

			6 -> {
				return (value as SerialDescriptorImpl).let {(hashCodeImpl(it, it.typeParametersDescriptors)) }
			}

			7 -> {
                return run {
                    val vm = (value as BrowsingVM)
                    // Passes null as the first launch argument, unlike ids 19 to 21, which pass a
                    // SyncVMLambda0 there.
                    vm.launch(
                        null,
                        BrowsingVMGetList1(true, vm, null, 0)
                    )
                    Unit
                }
			}

			8 -> {
				// Ids 8, 9, 14, 16 and 26 return a collection size as a boxed Int, which is 0 for
				// an empty collection.
				return (value as FilterTagBean).tags.size
			}

			9 -> {
				return (value as WatchingVM).tabs.size
			}

			10 -> {
				// Ids 10 to 13, 15, 17, 18, 23 and 24 start a load on their view model; run { Unit
				// } discards the call's result so the branch yields Unit.
				return (value as BookCategoryVM).getBookClassifyList(true).run { Unit }
			}

			11 -> {
				return (value as MangaCategoryVM).getMangaClassifyList(true).run { Unit }
			}

			12 -> {
				return (value as FCPCategoryVM).getVideoList(true).run { Unit }
			}

			13 -> {
				return (value as SakuraCategoryVM).getVideoList(true).run { Unit }
			}

			14 -> {
				return (value as SakuraFilterItem).childList.size
			}

			15 -> {
				return (value as SiliCategoryVM).getVideoList(true).run { Unit }
			}

			16 -> {
				return (value as SiliFilterItem).childList.size
			}

			17 -> {
				return (value as XifanCategoryVM).getVideoList(true).run { Unit }
			}

			18 -> {
				return (value as MangaListVM).getListData(true).run { Unit }
			}

			19 -> {
                return run {
                    val vm = (value as MangaRankingVM)
                    // Passes a SyncVMLambda0 and a BrowsingVMGetList1 bound to this view model,
                    // each with its own id; ids 20 and 21 repeat this shape for other view models.
                    vm.launch(
                        SyncVMLambda0(true, vm, 11),
                        BrowsingVMGetList1(true, vm, null, 3)
                    )
                    Unit
                }
			}

			20 -> {
                return run {
                    val vm = (value as MangaTopicInfoVM)
                    vm.launch(
                        SyncVMLambda0(true, vm, 12),
                        BrowsingVMGetList1(true, vm, null, 4)
                    )
                    Unit
                }
			}

			21 -> {
                return run {
                    val vm = (value as MangaTopicListVM)
                    vm.launch(
                        SyncVMLambda0(true, vm, 13),
                        BrowsingVMGetList1(true, vm, null, 5)
                    )
                    Unit
                }
			}

			22 -> {
				return AppApi.openDownloadUrl((value as VersionInfo).downloadUrl).run { Unit }
			}

			23 -> {
				return (value as AppVM).getVersionInfo(true).run { Unit }
			}

			24 -> {
				return (value as VideoInfoVM).getVideoInfo().run { Unit }
			}

			25 -> {
                return run {
                    val loadState = PageLoadingState.LOADING
                    val vm = (value as AnimeListVM)
                    // Does not launch while a refresh is already LOADING, so repeated triggers
                    // cannot start a second load over a running one; id 27 applies the same guard
                    // to SiliTopicListVM.
                    if (vm.pageHelper.refreshState != loadState) {
                        vm.launch(
                            SyncVMLambda0(vm, true, 14),
                            BrowsingVMGetList1(vm, true, null, 6)
                        )
                    }
                    Unit
                }
			}

			26 -> {
				return (value as AnimeTimeLineVM).dataList.size
			}

			27 -> {
                return run {
                    val loadState = PageLoadingState.LOADING
                    val vm = (value as SiliTopicListVM)
                    if (vm.pageHelper.refreshState != loadState) {
                        vm.launch(
                            SyncVMLambda0(vm, true, 15),
                            BrowsingVMGetList1(vm, true, null, 7)
                        )
                    }
                    Unit
                }
			}

			// Example: a content height of 1000 gives 950.0.
			28 -> {
                // 取内容区高度的 95%
                return (value as ReaderPagerState).contentSize.height
                    .times(0.95f)
			}

			else -> {
				// Every id not matched above, including out-of-range bytes, ends here and expects
				// an Http2Connection; it sends a ping through the connection's writer.
				return (value as Http2Connection).run {
                    try {
                        writer.ping(false, 2, 0)
                    } catch (e: IOException) {
                        // An IOException from the write closes the connection with PROTOCOL_ERROR
                        // for both codes and passes the exception along, so it does not propagate
                        // out of invoke.
                        val code = ErrorCode.PROTOCOL_ERROR
                        close(code, code, e)
                    }
                    Unit
                }
			}
		}
	}
}
