package com.ixtenia.shared.utils

import kotlinx.serialization.json.Json
import moe.jalnono.app.nav.navSerializersModule

/**
 * The app's JSON: lenient about unknown keys, and able to read and write every route (NavKey).
 * Routes name their class under "#class": CategoryScreen and MoreMangaPageRoute have a "type" property.
 */
val json = Json {
    ignoreUnknownKeys = true
    classDiscriminator = "#class"
    serializersModule = navSerializersModule
}
