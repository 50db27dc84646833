package moe.jalnono.app.utils

import androidx.compose.runtime.MutableState
import kotlin.properties.ReadOnlyProperty
import moe.jalnono.app.ui.main.category.video.vm.SystemParamKeys

private val systemValues = HashMap<SystemParamKeys, Any>()

/**
 * The app-wide state held under [key], built from the key's first value on first use; every page and
 * view model that reads the key shares it.
 */
@Suppress("UNCHECKED_CAST")
fun <T> systemValue(key: SystemParamKeys): ReadOnlyProperty<Any?, MutableState<T>> {
    val state = synchronized(systemValues) { systemValues.getOrPut(key, key.initial) } as MutableState<T>
    return ReadOnlyProperty { _, _ -> state }
}
