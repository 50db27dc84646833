package moe.jalnono.app

/**
 * Normalizes broken "http:/" and "https:/" prefixes and collapses ":///" into "://".
 */
fun String.fixProtocol(): String = replaceFirst("http:/", "http://")
    .replaceFirst("https:/", "https://")
    .replace(":///", "://")
