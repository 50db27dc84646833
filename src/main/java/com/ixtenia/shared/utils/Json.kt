package com.ixtenia.shared.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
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

/** Parses a JSON array body (a REST answer); anything else throws. */
fun String.toJsonArray(): JsonArray = json.parseToJsonElement(this) as JsonArray

private fun JsonObject.prim(key: String) = this[key] as? JsonPrimitive

/** The string at [key], [default] when absent or null. */
fun JsonObject.str(key: String, default: String): String = prim(key)?.contentOrNull ?: default

fun JsonObject.bool(key: String): Boolean = prim(key)?.booleanOrNull ?: false

fun JsonObject.long(key: String): Long = prim(key)?.let { it.longOrNull ?: it.doubleOrNull?.toLong() } ?: 0L

fun JsonObject.int(key: String): Int = long(key).toInt()

fun JsonObject.double(key: String): Double = prim(key)?.doubleOrNull ?: 0.0

/** The objects of the array at [key]; empty when absent. */
fun JsonObject.objectList(key: String): List<JsonObject> =
    (this[key] as? JsonArray)?.mapNotNull { it as? JsonObject }.orEmpty()

/** The strings of the array at [key] (a row's tag list); empty when absent. */
fun JsonObject.stringList(key: String = "tags"): List<String> =
    (this[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()
