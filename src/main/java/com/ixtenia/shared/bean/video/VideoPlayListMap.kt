/*
 * Holds a named, serializable list of play URL beans alongside a separate count string.
 */
package com.ixtenia.shared.bean.video

import kotlinx.serialization.Serializable

@Serializable
data class VideoPlayListMap(val name: String, val count: String, val lists: List<VideoPlayUrlBean>)
