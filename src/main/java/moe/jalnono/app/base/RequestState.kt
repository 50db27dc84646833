package moe.jalnono.app.base

/** The state of a page's request: idle, loading, done, or failed with a message. */
sealed class RequestState {
    object IDLE : RequestState()
    object LOADING : RequestState()
    class SUCCESS : RequestState()
    class ERROR(val message: String) : RequestState()
}
