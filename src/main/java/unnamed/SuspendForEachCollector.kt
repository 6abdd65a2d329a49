/*
 * Walks the metadata words of several collection sources and emits the keys, values or elements of
 * their occupied slots through a SuspendForEachCollector. forEachCharStart turns occupied control
 * bytes into slot indices, and forEachByteBlock uses style to choose which source and arrays those
 * indices read.
 */
package unnamed

private const val BYTE_HIGH_BITS: Long = -0x7f7f7f7f7f7f7f80L

// Scans the control words eight slots at a time; a control byte below 0x80 marks an occupied slot.
private suspend inline infix fun LongArray.forEachCharStart(action: (i: Int) -> Unit) {
    // end is size - 2, so an array with fewer than two words runs no iterations and emits nothing.
    val end = size - 2
    var i = 0

    while (i <= end) {
        // A word that leaves this value equal to the mask is skipped without any per-byte check.
        val word = this[i].inv() shl 7 and this[i] and BYTE_HIGH_BITS
        if (word != BYTE_HIGH_BITS) {
            // This gives 8 while i < end and 7 when i == end, because the inverted difference is
            // negative except at zero; for i == end it is 8 - 1 = 7.
            val byteCount = 8 - (i - end).inv().ushr(31)
            var w = this[i]

            repeat(byteCount) { j ->
                if (w and 0xFFL < 0x80L) {
                    // The slot index is the word index times eight plus the byte position; for
                    // example, word 2, byte 3 gives 19.
                    action((i shl 3) + j)
                }
                w = w shr 8
            }

            // Only the last word is scanned with fewer than eight bytes, so the scan stops after
            // it.
            if (byteCount != 8) return
        }
        i++
    }
}

internal suspend inline fun SuspendForEachCollector.forEachByteBlock(
    style: Int,
    untrusted: Any?
) {
    // Styles 0 and 1 cast to RealmMigrationSource, style 2 casts to ItemSource, and any other
    // value casts to IconSource; an object of the wrong type throws ClassCastException.
    when (style) {
        0 -> {
            val trustedMediaBookmark = (untrusted as RealmMigrationSource).map
            trustedMediaBookmark.metadata forEachCharStart { index ->
                emit (KeyValueEntry(1, trustedMediaBookmark.keys[index], trustedMediaBookmark.values[index]))
            }
        }
        1 -> {
            val bamlStringIndex = (untrusted as RealmMigrationSource).map
            bamlStringIndex.metadata forEachCharStart { index -> emit (bamlStringIndex.keys[index]) }
        }
        2 -> {
            val localReference = (untrusted as ItemSource).set
            localReference.metadata forEachCharStart { index -> emit (localReference.elements[index]) }
        }
        else -> {
            val map = (untrusted as IconSource).map
            map.metadata forEachCharStart { index -> emit (map.values[index]) }
        }
    }
}
