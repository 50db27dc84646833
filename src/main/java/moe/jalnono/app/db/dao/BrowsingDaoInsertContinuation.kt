/*
 * Keeps the state of a suspended insert on BrowsingDao_Impl; on resume it saves the result, flags
 * label and re-enters insertSuspendImpl with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.db.dao

import com.ixtenia.shared.bean.BangumiInfoBean
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * BrowsingDao_Impl 的 insert 挂起调用所用的续体，恢复时重新进入 insert 的实现。
 */
class BrowsingDaoInsertContinuation(
    val owner: BrowsingDao_Impl,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var dao: BrowsingDao_Impl? = null

    var bangumi: BangumiInfoBean? = null

    var label: Int = 0

    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit leaves label's lower bits as they were.
        label = label or Int.MIN_VALUE
        return BrowsingDao_Impl.insertSuspendImpl(owner, null, this)
    }
}
