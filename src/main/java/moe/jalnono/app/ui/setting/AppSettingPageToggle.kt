/*
 * A settings toggle that, when invoked, saves its checked state to the dataStore through a
 * Migration12Step edit keyed by a step id derived from classId.
 */
package moe.jalnono.app.ui.setting

import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.db.migrations.Migration12Step

/**
 * 启用/禁用设置项：把开关状态写入 dataStore
 * */
class AppSettingPageToggle(val checked: Boolean, private val classId: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Byte plus Int yields an Int, so classId 3 gives step 9, while classId 125 gives 131,
        // which wraps to -125 after toByte.
        dataStore.edit(
            // 写入步骤的编号比开关编号大 6
            Migration12Step(
                checked,
                null,
                (classId + 6).toByte()
            )
        )
    }

}
