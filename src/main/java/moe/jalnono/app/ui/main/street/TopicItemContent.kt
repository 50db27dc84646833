/*
 * Holds a topic and a navigation callback until Compose calls invoke with a composer. Invoke then
 * composes that topic either as the street topic item or as the topic list item.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.ixtenia.shared.bean.manga.TopicsItems
import moe.jalnono.app.nav.MangaTopicInfoPageRoute
import moe.jalnono.app.ui.manga.TopicListItem

// classId 0 recomposes the street topic item, any other value the topic list item.
class TopicItemContent : Function2<Composer, Int, Unit> {
	@JvmField val classId: Byte
	@JvmField val navController: Function1<MangaTopicInfoPageRoute, Unit>
	@JvmField val topic: TopicsItems

	constructor(navController: Function1<MangaTopicInfoPageRoute, Unit>, topic: TopicsItems, changed: Int, classId: Byte) : super() {
		this.classId = classId
		this.navController = navController
		this.topic = topic
	}

	override fun invoke(composer: Composer, changed: Int) {
		when (classId) {
			// Both calls receive the same navController and topic, so classId changes only which
			// layout draws them.
			0.toByte() -> TopicItem(navController, topic, composer, updateChangedFlags(1))
			else -> TopicListItem(navController, topic, composer, updateChangedFlags(1))
		}
	}
}
