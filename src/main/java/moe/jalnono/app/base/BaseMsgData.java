/*
 * An immutable response holder with a success flag, message text and numeric type, compared and
 * hashed over all three fields.
 */
package moe.jalnono.app.base;

import org.jetbrains.annotations.NotNull;

/** 服务端响应包装。 */
public final class BaseMsgData {
    public final boolean success;
    @NotNull
    public final String msg;
    public final int type;

    /**
     * The parameter order is type, msg, success, the reverse of the field declarations, so
     * positional callers must follow this order.
     */
    public BaseMsgData(int type, @NotNull String msg, boolean success) {
        this.success = success;
        this.msg = msg;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof BaseMsgData) {
            BaseMsgData other = (BaseMsgData) o;
            return this.success == other.success
                    && this.msg.equals(other.msg)
                    && this.type == other.type;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; msg and then type are folded in
        // with the factor 31.
        int h = Boolean.hashCode(success);
        h = h * 31 + msg.hashCode();
        h = h * 31 + type;
        return h;
    }

    @NotNull
    @Override
    public String toString() {
        // data=null is fixed text; the class has no data field.
        return "BaseMsgData(success=" + success + ", msg=" + msg + ", type=" + type + ", data=null)";
    }
}
