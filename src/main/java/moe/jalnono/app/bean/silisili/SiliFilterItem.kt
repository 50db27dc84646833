/*
 * Named filter group pairing a key with its selectable child options.
 */
package moe.jalnono.app.bean.silisili

data class SiliFilterItem(
    val groupName: String,
    val groupKey: String,
    val childList: List<SiliFilterChildItem>,
)
