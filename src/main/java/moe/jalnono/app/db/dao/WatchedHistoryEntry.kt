package moe.jalnono.app.db.dao

import androidx.room3.ColumnInfo
import androidx.room3.Embedded

import moe.jalnono.app.db.entity.PlayHistory

/**
 * 一条播放记录 [history] 及其状态名 [statusName]。
 */
public data class WatchedHistoryEntry(
  /** `tb_play_history` 里的行。 */
  @Embedded val history: PlayHistory,
  /** 状态名;可为 `null`。 */
  @ColumnInfo(name = "status_name") val statusName: String?,
)
