/*
 * Static helpers for the server API layer. One builds a random version-4 UUID string. The other
 * turns any Throwable into text to show the user, preferring the exception's own message, then a
 * fixed text per ServerException code, then a generic fallback for the kind of exception.
 */
package moe.jalnono.app.api.server;

import kotlin.random.Random;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public abstract class ServerErrorKt {

    /** 生成 UUID v4 字符串。 */
    @NotNull
    public static String generateUuidV4() {
        Random random = Random.Default;
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);

        // Keeps the low nibble and forces the high nibble to 4, which is the version field of an
        // RFC 4122 version-4 UUID.
        bytes[6] = (byte) ((bytes[6] & 0x0f) | 0x40);
        // Forces the top two bits to 10, the RFC 4122 variant; e.g. 0xff becomes 0xbf.
        bytes[8] = (byte) ((bytes[8] & 0x3f) | 0x80);

        StringBuilder sb = new StringBuilder(36);
        int i = 0;
        for (byte b : bytes) {
            // A dash before bytes 4, 6, 8 and 10 gives the 8-4-4-4-12 layout: 32 hex digits plus 4
            // dashes, matching the builder's capacity of 36.
            if (i == 4 || i == 6 || i == 8 || i == 10) {
                sb.append('-');
            }
            // Masking undoes sign extension, so each byte always gives exactly two lowercase hex
            // digits; e.g. byte -91 becomes 165 and is written as "a5".
            int v = b & 0xff;
            sb.append(Integer.toHexString(v >>> 4)).append(Integer.toHexString(v & 0x0f));
            i++;
        }
        return sb.toString();
    }

    /** 取一条可展示给用户的文案。 */
    @NotNull
    public static final String userMessage(@NotNull Throwable throwable) {
        // ServerException is checked first, and a non-blank message wins; only a null or blank
        // message falls through to the code table.
        if (throwable instanceof ServerException) {
            ServerException se = (ServerException) throwable;
            String msg = se.getMessage();
            if (msg == null) {
                msg = "";
            }
            if (!StringsKt.isBlank(msg)) {
                return msg;
            }
            // Unlisted codes fall to the default; e.g. code 9999 with an empty message gives
            // "请求失败（9999）".
            switch (se.code) {
                case 2008:
                    return "验证码无效或已过期";
                case 2009:
                    return "验证码尝试次数过多，请重新获取";
                case 2010:
                    return "请先绑定邮箱";
                case 2011:
                    return "昵称一周内只能修改一次";
                case 2012:
                    return "验证码发送失败，请稍后重试";
                case 2013:
                    return "请求过于频繁，请稍后再试";
                case 2014:
                    return "该邮箱已注册";
                default:
                    return "请求失败（" + se.code + "）";
            }
        }
        if (throwable instanceof ServerTransportException) {
            String msg = throwable.getMessage();
            if (msg == null) {
                msg = "";
            }
            return StringsKt.isBlank(msg) ? "网络异常，请稍后重试" : msg;
        }
        // Any other Throwable, including unchecked ones, shows its own message, or the
        // unknown-error text when that message is null or blank.
        String msg = throwable.getMessage();
        if (msg == null) {
            msg = "";
        }
        return StringsKt.isBlank(msg) ? "未知错误" : msg;
    }
}
