/*
 * Generic serializable request envelope carrying two event codes and an optional body.
 */
package com.ixtenia.shared.bean

import kotlinx.serialization.Serializable

@Serializable
data class BaseReq<Body>(val event1: Int, val event2: Int, val body: Body?) {

}
