package app.text

/** Input clipping for the provider setup fields (StateSetterLambda). */
object TextUtils2 {
    /** At most [max] characters; a surrogate pair is not split. */
    @JvmStatic
    fun clipChars(value: String, max: Int): String {
        if (value.length <= max) return value
        val end = if (max > 0 && Character.isHighSurrogate(value[max - 1])) max - 1 else max
        return value.substring(0, end)
    }

    /** At most [max] bytes of UTF-8; a character is never cut in two. */
    @JvmStatic
    fun clipBytes(value: String, max: Int): String {
        var bytes = 0
        var i = 0
        while (i < value.length) {
            val codePoint = value.codePointAt(i)
            val size = when {
                codePoint < 0x80 -> 1
                codePoint < 0x800 -> 2
                codePoint < 0x10000 -> 3
                else -> 4
            }
            if (bytes + size > max) return value.substring(0, i)
            bytes += size
            i += Character.charCount(codePoint)
        }
        return value
    }

    /** An address as typed: without surrounding blanks, and without any blank or line break inside. */
    @JvmStatic
    fun normalize(value: String): String = value.filterNot { it.isWhitespace() || it.isISOControl() }
}
