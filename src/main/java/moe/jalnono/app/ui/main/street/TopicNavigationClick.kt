/*
 * Turns a call into navigation: it builds a MangaTopicInfoPageRoute from the topic's path_word and
 * passes it to navController.
 */
package moe.jalnono.app.ui.main.street

import com.ixtenia.shared.bean.manga.TopicsItems
import moe.jalnono.app.nav.MangaTopicInfoPageRoute

class TopicNavigationClick : Function0<Unit> {
	@JvmField val classId: Byte
	@JvmField val navController: Function1<MangaTopicInfoPageRoute, Unit>
	@JvmField val topic: TopicsItems

	constructor(navController: Function1<MangaTopicInfoPageRoute, Unit>, topic: TopicsItems, classId: Byte) : super() {
		this.classId = classId
		this.navController = navController
		this.topic = topic
	}

	override fun invoke() {
		// Both branches build the same route, so classId does not change the result. Each call
		// creates a new route object.
		when (classId) {
			0.toByte() -> {
				navController.invoke(MangaTopicInfoPageRoute(topic.path_word))
			}
			else -> {
				navController.invoke(MangaTopicInfoPageRoute(topic.path_word))
			}
		}
	}
}
