/*
 * Renders the sheet body for binding or changing an email: a scrolling column with a title, a
 * hint, an email field and a code field with resend, then a submit button. The typed email lives
 * in onAction and the code in sendCodeState; both are caller-owned mutable states, so typed text
 * survives recomposition. Resend passes the current email text and onSend to vm.sendCode; submit
 * passes (email, code) to function. While nickname is true every input is disabled and the button
 * shows loading.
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

private class AccountPageBindEmailContent(
    private val function: (String, String) -> Unit,
    private val email: String,
    private val loginResendCooldownState: Int,
    private val vm: AccountVM,
    private val onSend: (String) -> Unit,
    private val onAction: MutableState<String>,
    private val nickname: State<Boolean>,
    private val sendCodeState: MutableState<String>,
) {
    @Composable
    fun ColumnScope.Content() {
        // The submit button sits outside the verticalScroll column, so it does not scroll with the
        // fields above it.
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Blank means empty or only whitespace, so an email of "  " gets the bind title
                // and hint rather than the change ones.
                val hasEmail = email.isNotBlank()
                Text(
                    text = if (hasEmail) "换绑邮箱" else "绑定邮箱",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = when {
                        !hasEmail -> "绑定后可以用邮箱登录、找回密码和接收验证码。"
                        else -> "验证码会发到新邮箱；换绑后旧邮箱不能再用于登录。"
                    },
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(20.dp))
                // Reads and writes onAction directly, so the field always shows the caller's
                // state.
                OutlinedTextField(
                    value = onAction.value,
                    onValueChange = { onAction.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !nickname.value,
                    label = { Text("邮箱") },
                    placeholder = { Text("请输入邮箱") },
                    singleLine = true,
                    shape = MaterialTheme.shapes.extraLarge,
                )
                Spacer(Modifier.height(12.dp))
                // onResend reads onAction.value at click time, so the code goes to whatever
                // address is typed then, not the one present at composition.
                CodeFieldWithResend(
                    code = sendCodeState.value,
                    onCodeChange = { sendCodeState.value = it },
                    enabled = !nickname.value,
                    cooldown = loginResendCooldownState,
                    onResend = {
                        vm.sendCode(onAction.value, onSend)
                    },
                )
            }
            Spacer(Modifier.height(24.dp))
            // No check happens here; the untrimmed email and code are passed to function as typed.
            AuthSubmitButton(
                text = "保存邮箱",
                loading = nickname.value,
                onClick = {
                    function(onAction.value, sendCodeState.value)
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp),
            )
        }
    }
}
