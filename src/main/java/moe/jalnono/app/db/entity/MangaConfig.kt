package moe.jalnono.app.db.entity

import kotlinx.serialization.Serializable

@Serializable
data class MangaConfig(
    val id: Int = 0,
    val pathWord:String,
    val direction:Int,
    val useCustom:Int
){
    /**
     * Takes direction before pathWord, and always sets id 0 and useCustom 1.
     */
    constructor(direction:Int,pathWord:String):this(0,pathWord,direction,1)
}
