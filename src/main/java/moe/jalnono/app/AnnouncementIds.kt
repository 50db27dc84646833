package moe.jalnono.app

/** Reads the dismissed announcement ids stored as comma-joined text ("2,5"); null or junk gives none. */
fun parseAnnouncementIdsCsv(stored: String?): Set<Int> =
    stored?.split(",")?.mapNotNull { it.trim().toIntOrNull() }?.toSet() ?: emptySet()
