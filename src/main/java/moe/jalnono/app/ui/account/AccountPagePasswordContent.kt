/*
 * Renders the sheet body for changing a password: a hint naming the address that receives the
 * code, a code field with resend, masked new and confirm password fields, and a submit button
 * outside the scroll. The code, new password and confirmation live in three caller-owned states.
 * Resend calls vm.sendPasswordCode with onCodeChange; submit compares the two password entries and
 * either raises a UI event through vm or passes (code, new password) to onSend. While nickname is
 * true the inputs are disabled and the button shows loading.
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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * loginCodeState holds the code, state the new password and action its confirmation; email is only
 * shown in the hint.
 */
private class AccountPagePasswordContent(
    private val vm: AccountVM,
    private val onSend: (String, String) -> Unit,
    private val email: String,
    private val loginResendCooldownState: Int,
    private val onCodeChange: (String) -> Unit,
    private val loginCodeState: MutableState<String>,
    private val nickname: State<Boolean>,
    private val state: MutableState<String>,
    private val action: MutableState<String>,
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
                    text = "修改密码",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "验证码会发到 ${email}。改完密码后本机与其它设备的登录都会失效，需要重新登录。",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(20.dp))
                // Unlike the email sheet, resend passes no address, only onCodeChange.
                CodeFieldWithResend(
                    code = loginCodeState.value,
                    onCodeChange = { loginCodeState.value = it },
                    enabled = !nickname.value,
                    cooldown = loginResendCooldownState,
                    onResend = { vm.sendPasswordCode(onCodeChange) },
                )
                Spacer(Modifier.height(12.dp))
                // The placeholder asks for at least 8 characters, but no length check exists in
                // this file.
                OutlinedTextField(
                    value = state.value,
                    onValueChange = { state.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !nickname.value,
                    label = { Text("新密码") },
                    placeholder = { Text("至少 8 位") },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    shape = MaterialTheme.shapes.extraLarge,
                )
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    value = action.value,
                    onValueChange = { action.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !nickname.value,
                    label = { Text("确认新密码") },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    shape = MaterialTheme.shapes.extraLarge,
                )
            }
            Spacer(Modifier.height(24.dp))
            AuthSubmitButton(
                text = "确认修改",
                loading = nickname.value,
                onClick = {
                    if (state.value != action.value) {
                        vm.sendUiEvent(false, "两次输入的新密码不一致")
                    } else {
                        // Argument order is code first, then the new password.
                        onSend(loginCodeState.value, state.value)
                    }
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp),
            )
        }
    }
}
