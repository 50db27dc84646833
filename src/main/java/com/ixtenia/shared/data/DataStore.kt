@file:JvmName("DataStoreKt")

package com.ixtenia.shared.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import moe.ixtenia.meets.App

/**
 * The app's preferences, in filesDir/dice.preferences_pb. Built once, on first use; the app
 * context must be set by then.
 */
val dataStore: DataStore<Preferences> by lazy {
    PreferenceDataStoreFactory.create {
        App._appContext.filesDir.resolve("dice.preferences_pb")
    }
}
