/*
 * A holder of final fields for one page of search results: the result list plus whether more
 * results exist, with value equality over both.
 */
package com.ixtenia.shared.bean.video;

import java.util.ArrayList;

public final class SearchVideoResult {
    public final boolean hasMore;
    public final ArrayList list;

    public SearchVideoResult(ArrayList list, boolean hasMore) {
        this.hasMore = hasMore;
        this.list = list;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchVideoResult)) {
            return false;
        }
        SearchVideoResult searchVideoResult = (SearchVideoResult) other;
        // The list must be non-null, because equals and hashCode call its methods directly.
        if (this.hasMore != searchVideoResult.hasMore || !this.list.equals(searchVideoResult.list)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, hasMore true adds 1231 * 31 = 38161 to the list's hash, and false adds 1237
        // * 31 = 38347.
        return this.list.hashCode() + (Boolean.hashCode(this.hasMore) * 31);
    }

    @Override
    public final String toString() {
        return "SearchVideoResult(hasMore=" + this.hasMore + ", list=" + this.list + ")";
    }
}
