/*
 * Holds the HTTP client engine factory, which is chosen on first access and then kept.
 */
package io.ktor.client

val FACTORY by lazy(HttpClientJvmKtLambda(0))
