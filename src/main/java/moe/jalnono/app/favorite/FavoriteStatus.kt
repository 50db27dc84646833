package moe.jalnono.app.favorite

/**
 * The built-in watch statuses. Each one is a favourite collection with a fixed name; [label] is the
 * text shown for it.
 */
enum class FavoriteStatus(val collectionName: String) {
    WATCHING("在看"),
    WANT("想看"),
    DROPPED("不想看");

    val label: String get() = collectionName

    /** Built-in collections sort before the custom ones, in this order. */
    val sortOrder: Int get() = ordinal

    companion object {
        /** The collection names of all built-in statuses. */
        val names: List<String> = entries.map { it.collectionName }

        fun of(collectionName: String): FavoriteStatus? = FavoriteStore.of(collectionName)
    }
}
