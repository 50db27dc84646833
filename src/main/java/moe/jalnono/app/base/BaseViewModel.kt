/*
 * Base ViewModel that launches coroutines on viewModelScope with an error callback, runs blocks on
 * the main dispatcher, and publishes UI messages. sendUiEvent emits into a one-slot shared flow
 * exposed as uiEvent; if the emit cannot complete at once, the message is toasted directly.
 * Creation and clearing are logged.
 */
package moe.jalnono.app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtenia.shared.utils.logD
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import moe.jalnono.app.toast

open class BaseViewModel : ViewModel() {


    init {
        logD("创建了VM: ${this::class.simpleName} -> ${this.hashCode()}")
    }

    fun launch(
        onError: ((Throwable) -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Uncaught exceptions from block are printed, then handed to onError if one was given.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            onError?.invoke(exception)

        }
        return viewModelScope.launch(SupervisorJob() + errorHandler) {
            block()
        }
    }

    suspend inline fun onUI(crossinline block: suspend CoroutineScope.() -> Unit) {
        withContext(Dispatchers.Main) {
            block()
        }
    }


    /**
     * 发送UI消息事件
     * @param isSuccess 是否成功
     * @param msg 消息内容
     */
    fun sendUiEvent(
        isSuccess: Boolean,
        msg: String,
        duration: Int = 0
    ) {
        val data = BaseMsgData(duration, msg, isSuccess)
        // tryEmit never suspends; it fails when a collector is busy and the single buffer slot is
        // already full.
        val immediateSent = _uiEvent.tryEmit(data)
        if (!immediateSent) {
            viewModelScope.launch {
                data.toast(this@BaseViewModel)
            }
        }
    }

    /**
     * extraBufferCapacity = 1 lets one message wait while the collector is busy.
     */
    private val _uiEvent = MutableSharedFlow<BaseMsgData>(extraBufferCapacity = 1)
    val uiEvent: SharedFlow<BaseMsgData> = _uiEvent

    override fun onCleared() {
        logD("销毁了VM: ${this::class.simpleName} -> ${this.hashCode()}")
    }
}
