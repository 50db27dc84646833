/*
 * Wraps a list of filter child items as one group; equality and hashing depend on that list alone,
 * while toString prints a fixed group name and key before the list.
 */
package moe.jalnono.app.bean.sakura;

import java.util.List;

public final class SakuraFilterItem {
    public final List<SakuraFilterChildItem> childList;

    public SakuraFilterItem(List<SakuraFilterChildItem> childList) {
        this.childList = childList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SakuraFilterItem)) {
            return false;
        }
        SakuraFilterItem sakuraFilterItem = (SakuraFilterItem) obj;
        // List equality compares elements in order, so two items with equal children in the same
        // order are equal.
        return this.childList.equals(sakuraFilterItem.childList);
    }

    @Override
    public final int hashCode() {
        // Group name and key are constant, so their share of the hash is folded into the number.
        return this.childList.hashCode() + 685532264;
    }

    @Override
    public final String toString() {
        return "SakuraFilterItem(groupName=\u5730\u533a, groupKey={}, childList=" + this.childList + ")";
    }
}
