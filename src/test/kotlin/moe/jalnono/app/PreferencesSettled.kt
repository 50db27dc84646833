package moe.jalnono.app

import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import moe.jalnono.app.ui.manga.MangaStandIn
import org.junit.rules.ExternalResource

/**
 * The outer rule of a UI test class whose tests share one JVM: each test ends only once the preference writes
 * of its screens' close have run. DataStore runs an edit's transform in the caller's context (the main looper
 * for the view models); one still waiting there when Robolectric clears the looper between tests is dropped,
 * and every later preference write in the JVM waits for it.
 */
class PreferencesSettled : ExternalResource() {
    override fun after() = settle()

    companion object {
        /** Waits, running the main looper, for the preference writes already issued; for an outer rule of another kind. */
        fun settle() { MangaStandIn.offMain { dataStore.edit { } } }
    }
}
