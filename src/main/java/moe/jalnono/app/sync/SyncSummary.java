/*
 * Immutable value record of one sync run: the pushed, pulled and rejected counts plus a flag for
 * whether the snapshot was truncated. Equality compares all four fields, and hashCode folds them
 * in declaration order with the multiplier 31.
 */
package moe.jalnono.app.sync;

public final class SyncSummary {
  public final int pushed;
  public final int pulled;
  public final int rejected;
  /**
   * Counts in equals and hashCode like the three numbers, so two summaries with the same counts
   * but different flags are not equal.
   */
  public final boolean snapshotTruncated;

  public SyncSummary(int pushed, int pulled, int rejected, boolean snapshotTruncated) {
    this.pushed = pushed;
    this.pulled = pulled;
    this.rejected = rejected;
    this.snapshotTruncated = snapshotTruncated;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SyncSummary)) return false;
    SyncSummary that = (SyncSummary) o;
    if (pushed != that.pushed) return false;
    if (pulled != that.pulled) return false;
    if (rejected != that.rejected) return false;
    return snapshotTruncated == that.snapshotTruncated;
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(pushed);
    result = 31 * result + Integer.hashCode(pulled);
    result = 31 * result + Integer.hashCode(rejected);
    result = 31 * result + Boolean.hashCode(snapshotTruncated);
    return result;
  }

  @Override
  public String toString() {
    return "SyncSummary(pushed="
        + pushed
        + ", pulled="
        + pulled
        + ", rejected="
        + rejected
        + ", snapshotTruncated="
        + snapshotTruncated
        + ")";
  }
}
