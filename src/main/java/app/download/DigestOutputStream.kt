/*
 * Stores no data: each byte written only updates the CRC32 or MessageDigest held in delegate, so
 * writing a stream through it hashes that stream.
 */
package app.download

import java.io.OutputStream
import java.security.MessageDigest
import java.util.zip.CRC32

// Kind 0 feeds the bytes to a CRC32, any other kind to a MessageDigest
class DigestOutputStream(
    private val kind: Int,
    private val delegate: Any
) : OutputStream() {
    /**
     * Only the low 8 bits of byteValue count, for either kind.
     */
    override fun write(byteValue: Int) {
        when (kind) {
            0 -> (delegate as CRC32).update(byteValue)
            else -> (delegate as MessageDigest).update(byteValue.toByte())
        }
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        when (kind) {
            0 -> (delegate as CRC32).update(buffer, offset, length)
            else -> (delegate as MessageDigest).update(buffer, offset, length)
        }
    }
}
