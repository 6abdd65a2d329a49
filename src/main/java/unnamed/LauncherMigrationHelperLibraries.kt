/*
 * Holds byte-array helpers, placement of items along one axis, default crash settings and a
 * migration runner. decodeBase64 and decodeHex turn text into ImmutableBytes, and decodeBase64
 * gives null for text it rejects; encodeUtf8 and fromBytes wrap new arrays. The mode value, fixed
 * at 6 or 0 by the two constructors, picks the branch in copyBytes and arrangeItems. runMigrations
 * hands a clean-up list to updateData, then runs whatever that list holds.
 */
package unnamed
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import androidx.compose.ui.platform.AndroidComposeView
import io.reactivex.rxjava3.disposables.Disposable
import io.realm.DynamicRealm
import io.realm.FieldAttribute.PRIMARY_KEY
import io.realm.FieldAttribute.REQUIRED
import io.realm.Realm
import io.realm.RealmMigration
import jp.co.evbelio.android.launcher.home.diy.DiyActivity
import jp.co.evbelio.android.launcher.model.Item
import org.json.JSONObject

/**
 * Copies of library internals that R8 merged into unnamed.LauncherMigrationHelper (moved out verbatim; no app file
 * reaches them): Compose (the no-argument and AndroidComposeView constructors, modes 6 and 0), Okio (pass-through offset, byte-range copy, ByteString base64/hex/UTF-8 decoding), Compose
 * (start/center arrangement), Firebase Crashlytics (default settings) and DataStore (migration run).
 * Not in the build (README, "Not in the build").
 * The hub's class line as it was:
 * class LauncherMigrationHelper(@JvmField val mode: Int) : ShortcutItemFactory, ByteRangeCopier, RealmMigration,
 *     HorizontalArrangement, PositionTransform, SettingsTransform, CompletionObserver, VerticalArrangement,
 *     SignatureSource, EmptyMarker, ComposeViewHook, MigrationRunner {
 */
class LauncherMigrationHelperLibraries {
    /**
     * Neither 6 nor the view constructor's 0 is 9 or 4, so objects made either way take the
     * general branches of copyBytes and arrangeItems.
     */
    constructor() : this(6) {
        GrowableArray(16)
        ScatterHashMap()
    }

    constructor(view: AndroidComposeView) : this(0)

    override fun passThrough(offset: Long): Long = offset

    /**
     * Both branches return a new array of total bytes starting at offset: offset 2 and total 3
     * over bytes 0..9 give [2, 3, 4].
     */
    override fun copyBytes(offset: Int, total: Int, bytes: ByteArray): ByteArray {
        return when (mode) {
            9 -> bytes.copyOfRange(offset, total + offset)
            else -> bytes.copyInto(ByteArray(total), startIndex = offset, endIndex = offset + total)
        }
    }

    override fun arrangeItems(size: Int, sizes: IntArray, ltr: LayoutDirection, word: IntArray) {
        val layoutDirection = LayoutDirection.Ltr
        if (mode == 4) {
            Cipher.placeCenter(size, sizes, word, ltr != layoutDirection)
            return
        }

        if (ltr == layoutDirection) {
            var current = 0
            // Left to right, items follow each other from 0: sizes [10, 20, 5] give [0, 10, 30].
            sizes.forEachIndexed { index, it ->
                word[index] = current
                current += it
            }
        } else {
            var total = 0
            for (itemSize in sizes) {
                total += itemSize
            }
            // Items are packed against the end, keeping their order.
            var current = size - total
            // E.g. size 100 and sizes [10, 20, 5]: current starts at 65, so index 2 gets 65, index
            // 1 gets 70 and index 0 gets 90, at the right edge.
            for (index in sizes.indices.reversed()) {
                val itemSize = sizes[index]
                word[index] = current
                current += itemSize
            }
        }
    }

    override fun buildSettings(timeProvider: TimeProvider, json: JSONObject): CrashSettings = defaultSettings(timeProvider)

    suspend fun runMigrations(migrations: List<*>, api: MigrationInitializer) {
        val cleanUps = ArrayList<suspend () -> Unit>()
        api.updateData(MigrationUpdate(migrations, cleanUps, null, 0))
        var cleanUpFailure: Throwable? = null
        // Each clean-up runs even after another throws; the first failure collects later ones as
        // suppressed and is thrown once all have run.
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                val failure = cleanUpFailure
                if (failure == null) {
                    cleanUpFailure = e
                } else {
                    failure.addSuppressed(e)
                }
            }
        }
        cleanUpFailure?.let { throw it }
    }

    companion object {
        @JvmStatic
        fun decodeBase64(s: String): ImmutableBytes? {
            var limit = s.length
            // Trailing padding and whitespace are cut, so "TWE=" decodes as "TWE".
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // Every four input characters carry three output bytes.
            val capacity = (limit * 6L / 8L).toInt()
            // Limit 3 gives capacity 2 and limit 4 gives 3; whitespace inside the text also counts
            // here, and the final shrink undoes that.
            var out = ByteArray(capacity)
            var outCount = 0
            var inCount = 0
            var word = 0
            var pos = 0
            while (pos < limit) {
                val c = s[pos]
                // Both the standard and the URL-safe alphabet decode; inner whitespace is skipped,
                // and any other character rejects the whole input.
                val bits = when (c) {
                    in 'A'..'Z' -> c - 'A'
                    in 'a'..'z' -> c - 'a' + 26
                    in '0'..'9' -> c - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> {
                        pos++
                        continue
                    }
                    else -> return null
                }
                // word takes 6 bits per character; after each fourth character, bits 0 to 23 go
                // out as three bytes.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }
            // One leftover character holds only 6 bits and is rejected; two give one byte and
            // three give two. For example, "TWE" leaves word 79236, which shifts to 5071104 and
            // gives bytes 77 and 97 ("Ma").
            when (inCount % 4) {
                1 -> return null
                2 -> {
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }
            if (outCount != capacity) {
                out = out.copyOf(outCount)
            }
            return ImmutableBytes(out)
        }

        @JvmStatic
        fun decodeHex(s: String): ImmutableBytes? {
            // Each pair of characters makes one byte, high digit first: "1f" gives 0x1f.
            if (s.length % 2 == 0) {
                val size = s.length / 2
                val bytes = ByteArray(size)
                for (i in 0 until size) {
                    val index = i * 2
                    val high = HexDigits.decodeHexDigit(s[index]) shl 4
                    bytes[i] = (HexDigits.decodeHexDigit(s[index + 1]) + high).toByte()
                }
                return ImmutableBytes(bytes)
            }
            Failures.illegalArgument("Unexpected hex string: $s")
            return null
        }

        @JvmStatic
        fun defaultSettings(timeProvider: TimeProvider): CrashSettings {
            val sessionSettings = SessionSettings(8, 3)
            val featureFlags = FeatureFlags(true, false, false, 1)
            // Settings expire one hour (3,600,000 ms) after they are built.
            val expiresAt = System.currentTimeMillis() + 3600000L
            return CrashSettings(expiresAt, sessionSettings, featureFlags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun encodeUtf8(s: String): ImmutableBytes {
            val bytes = ImmutableBytes(s.toByteArray(Encodings.UTF_8))
            bytes.utf8 = s
            return bytes
        }

        @JvmStatic
        fun fromBytes(bytes: ByteArray): ImmutableBytes {
            val length = bytes.size
            // The check covers the whole array; copyOfRange gives the result its own copy, so
            // later writes to bytes do not reach it.
            RangeChecks.checkOffsetAndCount(bytes.size.toLong(), 0L, length.toLong())
            return ImmutableBytes(bytes.copyOfRange(0, length))
        }
    }
}
