package moe.jalnono.app.widget.reader.state

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Deferred creation of a [MangaReaderState] for the given path word.
 */
class MangaReaderStateFactory(private val pathWord: String) : () -> MangaReaderState {
    /**
     * Each call creates a new, separate state. Nothing is cached between calls.
     */
    override fun invoke(): MangaReaderState = MangaReaderState(pathWord)
}

/**
 * Deferred lookup of the logger with the given name.
 */
internal fun namedLogger(name: String): () -> Logger = {
    LoggerFactory.getLogger(name)
}
