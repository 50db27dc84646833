/*
 * Immutable pair of long values, cursor and cursorId, compared by value: two instances are equal
 * only when both fields match, and hashCode folds the two together with the multiplier 31, so
 * equal cursors always hash alike.
 */
package moe.jalnono.app.sync;

public final class SyncCursor {
  public final long cursor;
  public final long cursorId;

  public SyncCursor(long cursor, long cursorId) {
    this.cursor = cursor;
    this.cursorId = cursorId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SyncCursor)) return false;
    SyncCursor that = (SyncCursor) o;
    if (cursor != that.cursor) return false;
    return cursorId == that.cursorId;
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(cursor);
    result = 31 * result + Long.hashCode(cursorId);
    return result;
  }

  @Override
  public String toString() {
    return "SyncCursor(cursor=" + cursor + ", cursorId=" + cursorId + ")";
  }
}
