package com.ixtenia.shared.utils

import kotlinx.serialization.json.Json
import moe.jalnono.app.nav.navSerializersModule

/** The app's JSON: lenient about unknown keys, and able to read and write every route (NavKey). */
val json = Json {
    ignoreUnknownKeys = true
    serializersModule = navSerializersModule
}
