/*
 * Hosts the Compose root and feeds it three values: the latest deep link URL, the time it arrived
 * and whether the previous process exit was not requested by the user. Startup reads the last exit
 * record on Android 11+, and on API 36+ requests the local network permission only when the
 * build's API host is loopback or private. Deep links arrive through the launch intent or
 * onNewIntent. Orientation changes are written to the shared `curOrientationIsLandscape` and
 * passed to `onChangedListener`.
 */
package moe.ixtenia.meets

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import com.ixtenia.bangumi.BuildConfig
import moe.jalnono.app.App

class MainActivity : ComponentActivity() {

    /**
     * Compose state, so App recomposes when a new link is written.
     */
    var deepLinkUrl by mutableStateOf<String?>(null)
    /**
     * Refreshed on every delivery, so two deliveries of the same URL still differ in value.
     */
    var deepLinkTimestamp by mutableStateOf(0L)

    // 判断上次应用是否是系统自行结束（kill）结束的
    var isSystemKill = false

    // 注册本地网络权限请求回调
    private val localNetworkPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            log("本地网络权限结果：$isGranted")
        }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        activity = this

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (getSystemService(ACTIVITY_SERVICE) as ActivityManager).run {
                // Pid 0 matches every process of the package and maxNum 1 keeps only the most
                // recent record.
                val historicalExitReasons = getHistoricalProcessExitReasons(packageName, 0, 1)
                if (historicalExitReasons.isNotEmpty()) {
                    val info = historicalExitReasons[0]
                    // Any reason other than a user request counts, including crashes, ANRs and
                    // low-memory kills.
                    isSystemKill = info.reason != ApplicationExitInfo.REASON_USER_REQUESTED

                    log("上次退出原因: ${info.reason}, 是否为系统杀死: $isSystemKill")
                }
            }
        }

        // 仅 Android 16+ 申请
        if (Build.VERSION.SDK_INT >= 36) {
            val apiUrl = BuildConfig.apiUrl
            // 提取 host
            // 1. 去掉协议头
            val afterProtocol = apiUrl.substringAfter("://", "")
            // 2. 去掉路径
            val afterPath: String = afterProtocol.substringBefore('/')
            // 3. 去掉端口号
            val host = afterPath.substringBefore(':')

            val isLocalUrl =
                host == "localhost"              // 本地
                || host == "::1"                 // IPv6 本地
                || host.startsWith("127.")       // IPv4 回环
                || host.startsWith("10.")        // A 类内网
                || host.startsWith("192.168.")   // C 类内网
                || Regex("172\\.(1[6-9]|2\\d|3[01])\\..*").matches(host) // B 类内网

            if (isLocalUrl) {
                val needRequestPermission =
                    ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_LOCAL_NETWORK") != PackageManager.PERMISSION_GRANTED
                if (needRequestPermission) {
                    // The result arrives asynchronously in the callback above, which only logs it.
                    localNetworkPermission.launch("android.permission.ACCESS_LOCAL_NETWORK")
                }
            }
        }

        // Covers only the launching intent; links sent to the running activity come through
        // onNewIntent.
        intent?.data?.let { uri ->
            uri.toString().let { uriStr ->
                deepLinkUrl = uriStr
                deepLinkTimestamp = System.currentTimeMillis()
            }
        }

        setContent {
            App(
                deepLinkUrl,
                deepLinkTimestamp,
                isSystemKill
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val intentData = intent.data?.toString()

        log("触发了onNewIntent: $intentData")

        // An intent without data sets the URL to null but still updates the timestamp.
        deepLinkUrl = intentData
        deepLinkTimestamp = System.currentTimeMillis()
    }

    /**
     * Only called when the activity handles the change itself instead of being recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        curOrientationIsLandscape = isLandscape
        onChangedListener?.invoke(isLandscape)
    }
}
