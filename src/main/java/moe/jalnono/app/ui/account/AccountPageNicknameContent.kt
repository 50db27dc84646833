/*
 * Renders the sheet body for changing a nickname: a title, a rule hint, a nickname field and,
 * during cooldown, an error line with the remaining days and next allowed time from the session.
 * The typed text is held in the caller's email state, and s marks a save in progress. cooldown
 * disables both field and button and relabels the button; s disables the field and puts the button
 * into loading. Submitting trims the text and hands it to onSave.
 */
package moe.jalnono.app.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import moe.jalnono.app.api.server.Session
import moe.jalnono.app.util.toDateStr

/**
 * days and cooldown are taken as given; neither is computed from the session here.
 */
private class AccountPageNicknameContent(
    private val cooldown: Boolean,
    private val onSave: (String) -> Unit,
    private val days: Long,
    private val session: Session,
    private val email: MutableState<String>,
    private val s: State<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "修改昵称",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "昵称一周只能修改一次。首次修改不冷却，之后需要等待 7 天。",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(20.dp))
                // Editable only when no save is running and no cooldown applies; either one alone
                // disables it.
                OutlinedTextField(
                    value = email.value,
                    onValueChange = { email.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !s.value && !cooldown,
                    label = { Text("昵称") },
                    placeholder = { Text("请输入新昵称") },
                    singleLine = true,
                    shape = MaterialTheme.shapes.extraLarge,
                )
                // This line appears only during cooldown; the pattern prints year.month.day
                // hour:minute.
                if (cooldown) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "还需等待 ${days} 天，下一次可修改时间：${session.nextNicknameChangeAt.toDateStr("yyyy.MM.dd HH:mm")}",
                        fontSize = 12.sp,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
            // enabled follows cooldown alone, while s only drives the loading look.
            AuthSubmitButton(
                text = if (cooldown) "冷却中" else "保存",
                loading = s.value,
                enabled = !cooldown,
                onClick = {
                    val nextNickname = email.value.trim()
                    onSave(nextNickname)
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp),
            )
        }
    }
}
