/*
 * Room entity for tb_book_marks, one saved bookmark position per row, also serializable with
 * kotlinx.serialization.
 */
package moe.jalnono.app.db.entity

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey

import kotlinx.serialization.Serializable

@Entity(
  tableName = "tb_book_marks",
  indices = [Index(value = ["path_word", "volume_id", "chapter_index", "progress"], unique = true)],
)
@Serializable
public data class BookMarks(
  @PrimaryKey(true)
  val id: Int = 0,
  /** 书籍路径 */
  @ColumnInfo(name = "path_word") val pathWord: String,
  /** 章节id */
  @ColumnInfo(name = "volume_id") val volumeId: String,
  /** 第几章 */
  @ColumnInfo(name = "chapter_index") val chapterIndex: Int,
  /** 第几话 */
  @ColumnInfo(name = "progress") val progress: Int,
  /** 书签备注 */
  @ColumnInfo(name = "bookmark_text") val bookmarkText: String,
  /** 创建时间 */
  @ColumnInfo(name = "create_time") val createTime: Long
)
