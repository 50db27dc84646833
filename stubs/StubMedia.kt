/*
 * Shared by the stand-ins in stubs/: placeholder media made in code — a PNG of one colour (covers)
 * and a silent WAV (the "video" a playback answer points at).
 */
package stubs

import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object StubMedia {
    private fun be(v: Int) = byteArrayOf((v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte())
    private fun le(v: Int, n: Int) = ByteArray(n) { (v ushr (8 * it)).toByte() }

    /** A [w]x[h] PNG of one colour, picked from [name]. */
    fun png(name: String, w: Int = 24, h: Int = 32): ByteArray {
        val rgb = name.hashCode().let { byteArrayOf((it shr 16).toByte(), (it shr 8).toByte(), it.toByte()) }
        val raw = ByteArrayOutputStream()
        DeflaterOutputStream(raw).use { z -> repeat(h) { z.write(0); repeat(w) { z.write(rgb) } } }
        val out = ByteArrayOutputStream()
        fun chunk(type: String, data: ByteArray) {
            val body = type.toByteArray() + data
            out.write(be(data.size)); out.write(body); out.write(be(CRC32().apply { update(body) }.value.toInt()))
        }
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk("IHDR", be(w) + be(h) + byteArrayOf(8, 2, 0, 0, 0))
        chunk("IDAT", raw.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** [ms] milliseconds of silence (half a second by default): 8 kHz, 8-bit mono PCM WAV. */
    fun wav(ms: Int = 500): ByteArray {
        val n = ms * 8
        return "RIFF".toByteArray() + le(36 + n, 4) + "WAVEfmt ".toByteArray() + le(16, 4) + le(1, 2) + le(1, 2) +
            le(8000, 4) + le(8000, 4) + le(1, 2) + le(8, 2) + "data".toByteArray() + le(n, 4) + ByteArray(n) { -128 }
    }
}
