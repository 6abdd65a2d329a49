/*
 * Builds search strings for names that mix Japanese and Latin text, using word tables read from
 * raw resources into in-memory maps. createTexts returns the normalized name plus a romanized
 * reading, produced by katakana-to-hiragana, romaji-to-kana and kana-to-romaji passes. createIndex
 * splits the normalized name into words and appends to a caller's builder each word's romanized
 * and dictionary-substituted forms, followed by the collected alternatives. Tables load lazily on
 * first use, the index path loading two more than the text path, and clear() empties them so the
 * next call reloads. Both public entry points are synchronized because they share the scratch
 * builders and the replaced-index set.
 */
package jp.co.evbelio.android.launcher.search;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.collection.ArrayMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.BreakIterator;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Localizer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Implements Clearable so the loaded tables and scratch buffers can be dropped and rebuilt on
 * demand.
 */
public class IndexCreator implements Clearable {
    public static final String TAG = IndexCreator.class.getName();

    private final Context mContext;
    /**
     * Set once the three tables needed by createTexts are loaded; when mInitialized is true these
     * are loaded as well.
     */
    private boolean mInitializedForTextCreation;
    /**
     * Set once all five tables have been loaded by the index path.
     */
    private boolean mInitialized;
    /**
     * Maps a single character to its romaji, from char2roma; only the first character of each
     * line's key is used.
     */
    private final Map<Character, CharSequence> mChar2RomaMap;
    private final Map<CharSequence, CharSequence> mRoma2CharMap;
    private final Map<CharSequence, CharSequence> mRoma2NarrowMap;
    /**
     * Keyed by each slash-separated alternative in roma2special's second column; each array lists
     * the first-column entries and may end in null padding.
     */
    private final Map<CharSequence, CharSequence[]> mSpecial2Romas;
    /**
     * Reverse of en2roma: keyed by each second-column alternative, listing the first-column words;
     * mEn2Roma holds the forward direction.
     */
    private final Map<CharSequence, CharSequence[]> mRoma2En;
    private final Map<CharSequence, CharSequence[]> mEn2Roma;
    /**
     * Positions already covered by a substitution during one replaceWords call, so that later
     * windows don't overlap them.
     */
    private final SparseBooleanArray mReplacedIndexes;
    /**
     * Scratch buffers shared by all conversion steps; each step resets them, which is why callers
     * hold the instance lock.
     */
    private final StringBuilder mPrimaryBuilder;
    private final StringBuilder mSecondaryBuilder;
    /**
     * Alternative forms gathered during one createIndex call and appended, space-separated, after
     * all the words.
     */
    private final StringBuilder mLastBuilder;
    /**
     * Minimum window lengths for substring replacement with the half-width and special tables, and
     * the largest number of window lengths replaceWords scans.
     */
    private final int mReplaceWordMinLengthHalf;
    private final int mReplaceWordMinLengthSpecial;
    private final int mReplaceWordMaxRange;

    public IndexCreator(final Context context) {
        Log.d(TAG);

        mContext = context;

        mInitialized = false;
        mChar2RomaMap = new HashMap<>();
        mRoma2CharMap = new HashMap<>();
        mRoma2NarrowMap = new ArrayMap<>();
        mSpecial2Romas = new HashMap<>();
        mRoma2En = new HashMap<>();
        mEn2Roma = new HashMap<>();
        mReplacedIndexes = new SparseBooleanArray();
        mPrimaryBuilder = new StringBuilder();
        mSecondaryBuilder = new StringBuilder();
        mLastBuilder = new StringBuilder();

        final Resources res = context.getResources();
        mReplaceWordMinLengthHalf = res.getInteger(R.integer.search_index_replace_word_min_length_half);
        mReplaceWordMinLengthSpecial = res.getInteger(R.integer.search_index_replace_word_min_length_special);
        mReplaceWordMaxRange = res.getInteger(R.integer.search_index_replace_word_max_range);
    }

    /**
     * Returns {normalized name, romanized reading}; an empty name, or one that normalizes to
     * empty, yields two empty strings.
     */
    public synchronized String[] createTexts(final String name) {
        Log.d(TAG, name);

        // create text of Japanese character and Roman character from name
        initializeForTextCreation();

        if (TextUtils.isEmpty(name)) {
            return new String[] { "", "" };
        }

        final String[] ret = new String[2];

        mPrimaryBuilder.setLength(0);
        mPrimaryBuilder.append(normalize(name));
        if (TextUtils.isEmpty(mPrimaryBuilder)) {
            return new String[] { "", "" };
        }

        ret[0] = mPrimaryBuilder.toString();

        // Swaps the trailing character for its roma2narrow entry; a one-character match wins, and
        // only when none exists are the last two characters tried, so at most one replacement
        // happens.
        final CharSequence narrow = mRoma2NarrowMap
                .get(Character.toString(mPrimaryBuilder.charAt(mPrimaryBuilder.length() - 1)));
        if (narrow == null) {
            if (mPrimaryBuilder.length() >= 2) {
                final CharSequence narrow2 = mRoma2NarrowMap
                        .get(mPrimaryBuilder.substring(mPrimaryBuilder.length() - 2, mPrimaryBuilder.length()));
                if (narrow2 != null) {
                    mSecondaryBuilder.setLength(0);
                    mSecondaryBuilder.append(mPrimaryBuilder.substring(0, mPrimaryBuilder.length() - 2))
                                     .append(narrow2);
                    mPrimaryBuilder.setLength(0);
                    mPrimaryBuilder.append(mSecondaryBuilder);
                }
            }
        } else {
            mSecondaryBuilder.setLength(0);
            mSecondaryBuilder.append(mPrimaryBuilder.substring(0, mPrimaryBuilder.length() - 1))
                             .append(narrow);
            mPrimaryBuilder.setLength(0);
            mPrimaryBuilder.append(mSecondaryBuilder);
        }

        // Three passes, each writing into the other builder: katakana becomes hiragana, romaji
        // runs become kana (unmatched letters are kept because partial is true), then every kana
        // is spelled out in romaji, so Latin and kana input converge on one romanized form.
        mSecondaryBuilder.setLength(0);
        convertKata2Hira(mPrimaryBuilder, mSecondaryBuilder);
        mPrimaryBuilder.setLength(0);
        convertRoma2Char(mSecondaryBuilder, mPrimaryBuilder, true);
        mSecondaryBuilder.setLength(0);
        convertChar2Roma(mPrimaryBuilder, mSecondaryBuilder);

        ret[1] = mSecondaryBuilder.toString();

        return ret;
    }

    /**
     * Convenience form that returns a fresh index string.
     */
    String createIndex(final String name) {
        final StringBuilder ret = new StringBuilder();
        createIndex(name, ret);
        return ret.toString();
    }

    /**
     * Appends to ret the normalized name and a space, then each word's converted forms, then the
     * collected alternatives; an empty name leaves ret untouched and skips table loading.
     */
    public synchronized void createIndex(final String name, final StringBuilder ret) {
        Log.d(TAG, name);

        // create index for search from name
        if (TextUtils.isEmpty(name)) {
            return;
        }

        initializeForIndexCreation();

        final String normalizedName = normalize(name);
        ret.append(normalizedName).append(" ");
        // Cleared per call so that alternatives from an earlier name do not leak into this index.
        mLastBuilder.setLength(0);

        // get unit of search from input
        final BreakIterator it = BreakIterator.getWordInstance();
        it.setText(normalizedName);

        int start = it.first();
        int end = it.next();
        while (end != BreakIterator.DONE) {
            // index unit is word of name.
            final String region = normalizedName.substring(start, end).trim();

            if (!TextUtils.isEmpty(region)) {
                mPrimaryBuilder.setLength(0);
                mSecondaryBuilder.setLength(0);

                // Round-tripping a half-width word through kana and back normalizes its spelling;
                // that form goes straight into ret with no separator when it differs, while its
                // English substitution and the original word's substitution go to mLastBuilder.
                if (isHalf(region)) {
                    // region is Roman text.
                    convertRoma2Char(region, mPrimaryBuilder, true);
                    convertChar2Roma(mPrimaryBuilder, mSecondaryBuilder);
                    append(region, mSecondaryBuilder, ret, false);

                    mPrimaryBuilder.setLength(0);
                    mPrimaryBuilder.append(mSecondaryBuilder);
                    replaceWord(mPrimaryBuilder, mRoma2En, mReplaceWordMinLengthHalf);
                    append(mSecondaryBuilder, mPrimaryBuilder, mLastBuilder, true);

                    mPrimaryBuilder.setLength(0);
                    mPrimaryBuilder.append(region);
                    replaceWord(mPrimaryBuilder, mEn2Roma, mReplaceWordMinLengthHalf);
                    append(region, mPrimaryBuilder, mLastBuilder, true);
                } else {
                    // region is not Roman text.
                    String out = region;
                    // Katakana is folded into hiragana only when the app's language code is
                    // Japanese; otherwise the word is romanized as written.
                    if (Locale.JAPANESE.getLanguage().equals(Localizer.getLanguageCode())) {
                        // convert Kata to Hira.
                        convertKata2Hira(region, mPrimaryBuilder);
                        if (!equals(region, mPrimaryBuilder)) {
                            out = mPrimaryBuilder.toString();
                        }
                    }
                    mPrimaryBuilder.setLength(0);
                    convertChar2Roma(out, mPrimaryBuilder);
                    if (!equals(out, mPrimaryBuilder)) {
                        out = mPrimaryBuilder.toString();
                    }
                    // When romanization left only half-width characters, the reading is indexed
                    // directly and its substitutions are queued; otherwise the word still holds
                    // other characters and goes through the special table.
                    if (isHalf(mPrimaryBuilder)) {
                        // convert region from Japanese to Roman.
                        ret.append(mPrimaryBuilder);
                        replaceWord(mPrimaryBuilder, mRoma2En, mReplaceWordMinLengthHalf);
                        // out is the romanized word here, so only a substitution that changed it
                        // is queued.
                        append(out, mPrimaryBuilder, mLastBuilder, true);
                    } else {
                        replaceSpecialWord(ret);
                    }
                }
            }

            start = end;
            end = it.next();
        }

        // Alternatives come last, after a space; ret is never empty at this point because it
        // already holds the normalized name.
        if (!TextUtils.isEmpty(mLastBuilder)) {
            append(mLastBuilder, ret, true);
        }
    }

    /**
     * Re-splits mPrimaryBuilder, the partly romanized word, and looks up in the special table each
     * piece that still holds non-half-width characters, appending any change to ret with no
     * separator; half-width pieces are skipped here.
     */
    private void replaceSpecialWord(final StringBuilder ret) {
        final BreakIterator it = BreakIterator.getWordInstance();
        it.setText(mPrimaryBuilder.toString());

        int start = it.first();
        int end = it.next();
        while (end != BreakIterator.DONE) {
            {
                final String region = mPrimaryBuilder.substring(start, end).trim();
                if (!TextUtils.isEmpty(region)) {
                    if (!isHalf(region)) {
                        mSecondaryBuilder.setLength(0);
                        mSecondaryBuilder.append(region);
                        replaceWord(mSecondaryBuilder, mSpecial2Romas, mReplaceWordMinLengthSpecial);
                        append(region, mSecondaryBuilder, ret, false);
                    }
                }
            }
            start = end;
            end = it.next();
        }
    }

    /**
     * On an exact whole-word hit, builder becomes the first dictionary value and the other values,
     * plus reverse-map matches, go to mLastBuilder; without a hit, substrings are tried instead.
     */
    private void replaceWord(final StringBuilder builder, final Map<CharSequence, CharSequence[]> minus2RomaMap,
                             final int minLength) {
        final CharSequence[] value = minus2RomaMap.get(builder.toString());
        if (value == null) {
            // try replace from inside word.
            replaceWords(builder, minus2RomaMap, minLength);
        } else {
            builder.setLength(0);
            builder.append(value[0]);

            // builder already holds value[0] here, so the append helpers skip any candidate equal
            // to the chosen replacement.
            appendEns(builder, minus2RomaMap, value[0]);

            if (value.length > 1) {
                appendValues(builder, minus2RomaMap, value);
            }
        }
    }

    /**
     * Scans windows of decreasing length, from one below the full length down to minimumLength,
     * left to right, replacing each dictionary hit in place.
     */
    private void replaceWords(final StringBuilder builder, final Map<CharSequence, CharSequence[]> romanMap,
                              final int minLength) {
        int minimumLength = minLength;
        // Caps how many window lengths are scanned. Example: length 6, minLength 3 and
        // mReplaceWordMaxRange 2 give adjust 1, so minimumLength becomes 4 and only windows of
        // length 5 and 4 are tried.
        int adjust = (builder.length() - minimumLength) - mReplaceWordMaxRange;
        if (adjust > 0) {
            minimumLength += adjust;
        }
        int end = builder.length() - 1;
        int lastIndex = end;

        mReplacedIndexes.clear();
        while (end >= minimumLength) {
            cycle:
            for (int start = 0; start < ((lastIndex - end) + 2); start++) {
                int cycleEnd = end + start;
                if (mReplacedIndexes.size() > 0) {
                    // skip ranges that overlap an already replaced part
                    for (int i = start; i < cycleEnd; i++) {
                        if (mReplacedIndexes.get(i)) {
                            continue cycle;
                        }
                    }
                }
                final String key = builder.substring(start, cycleEnd);
                final CharSequence[] cs = romanMap.get(key);
                if (cs != null) {
                    CharSequence en = cs[0];
                    builder.replace(start, cycleEnd, en.toString());
                    // Marks the positions now taken by the replacement text, reusing adjust as the
                    // loop counter.
                    int last = (en.length() + start) - 1;
                    for (adjust = start; adjust <= last; adjust++) {
                        mReplacedIndexes.append(adjust, true);
                    }
                    appendEns(key, romanMap, en);
                    if (cs.length > 1) {
                        appendValues(key, romanMap, cs);
                    }
                    // Special-table matching stops as soon as the whole word has become
                    // half-width.
                    if (romanMap == mSpecial2Romas && isHalf(builder)) {
                        return;
                    }
                    lastIndex = builder.length() - 1;
                    // Jumps past the inserted text; with the loop's increment, the next window
                    // starts right after it.
                    start += en.length() - 1;
                }
            }
            end--;
        }
    }

    /**
     * Queues value[1] onward to mLastBuilder; arrays from putToList can carry trailing nulls after
     * doubling, so the first null ends the list.
     */
    private void appendValues(final CharSequence key, final Map<CharSequence, CharSequence[]> map,
                              final CharSequence[] value) {
        for (int i = 1, size = value.length; i < size; i++) {
            if (value[i] != null) {
                append(key, value[i], mLastBuilder, true);
                appendEns(key, map, value[i]);
            } else {
                return;
            }
        }
    }

    /**
     * Looks the chosen word up in the maps other than the one it came from: mRoma2En hits consult
     * only mEn2Roma, mEn2Roma hits only mRoma2En, and special-table hits both.
     */
    private void appendEns(final CharSequence key, final Map<CharSequence, CharSequence[]> romanMap,
                           final CharSequence en) {
        if (romanMap != mRoma2En) {
            appendEn(key, en, mEn2Roma);
        }
        if (romanMap != mEn2Roma) {
            appendEn(key, en, mRoma2En);
        }
    }

    /**
     * Each entry that differs from key is queued in mLastBuilder, stopping at the first null pad;
     * a word missing from the map adds nothing.
     */
    private void appendEn(final CharSequence key, final CharSequence en,
                          final Map<CharSequence, CharSequence[]> on2RomaMap) {
        final CharSequence[] ens = on2RomaMap.get(en);
        if (ens == null) {
            return;
        }
        for (CharSequence e : ens) {
            if (e == null) {
                return;
            }
            append(key, e, mLastBuilder, true);
        }
    }

    /**
     * Characters without a table entry are copied unchanged, so Latin text passes through as it
     * is.
     */
    private void convertChar2Roma(final CharSequence in, final StringBuilder out) {
        // convert Japanese characters to Roman characters.
        for (int i = 0, size = in.length(); i < size; i++) {
            final char c = in.charAt(i);
            final CharSequence roma = mChar2RomaMap.get(c);
            if (roma == null) {
                out.append(c);
            } else {
                out.append(roma);
            }
        }
    }

    /**
     * Greedy longest match: at each position, windows of 4 down to 1 characters are tried and a
     * hit jumps past its length. Example: if both "abc" and "ab" are keys, "abcd" consumes "abc"
     * first and continues at "d".
     */
    private void convertRoma2Char(final CharSequence in, final StringBuilder out,
                                  final boolean partial) {
        // convert Roman characters to Japanese characters.
        int charNum;
        for (int n = 0, size = in.length(); n < size; n++) {
            for (charNum = 4; charNum >= 1; charNum--) {
                if ((n + charNum) <= size) {
                    final CharSequence s = in.subSequence(n, n + charNum);
                    final CharSequence c = mRoma2CharMap.get(s);
                    if (c != null) {
                        out.append(c);
                        n += charNum - 1;
                        break;
                    } else if (charNum == 1 && partial) {
                        out.append(s);
                    }
                }
            }
        }
    }

    private static void append(final CharSequence original, final CharSequence s, final StringBuilder out,
                               final boolean blank) {
        // Skips values identical to what they replaced, so the index holds no duplicates of the
        // source word.
        if (equals(original, s)) {
            return;
        }
        append(s, out, blank);
    }

    /**
     * blank puts a single space between entries but never before the first one.
     */
    private static void append(final CharSequence s, final StringBuilder out, final boolean blank) {
        if (blank && out.length() > 0) {
            out.append(" ");
        }
        out.append(s);
    }

    /**
     * Compares contents, since StringBuilder does not override equals and String.equals returns
     * false for a builder argument.
     */
    private static boolean equals(final CharSequence a, final CharSequence b) {
        int length = a.length();
        if (length != b.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Trims and lowercases with a fixed locale, so results don't depend on the device locale, then
     * NFKC folds full-width Latin letters and digits to half-width and half-width katakana to
     * full-width.
     */
    private static String normalize(final String s) {
        return Normalizer.normalize(s.trim().toLowerCase(Locale.ENGLISH), Normalizer.Form.NFKC);
    }

    /**
     * True when every character is printable ASCII (0x20 to 0x7E) or lies in FF61 to FF9F; an
     * empty sequence gives false because the pattern needs at least one character.
     */
    private static boolean isHalf(final CharSequence s) {
        return Pattern.compile("["+ (char)0x20 + "-" + (char)0x7E + (char)0xFF61 + "-" + (char)0xFF9F + "]+").matcher(s).matches();
    }

    private static void convertKata2Hira(final CharSequence in, final StringBuilder out) {
        // convert Katakana to Hiragana.
        for (int n = 0, size = in.length(); n < size; n++) {
            // Katakana from ァ to ン sit exactly 96 code points above their hiragana, e.g. ア
            // (U+30A2) becomes あ (U+3042); ヴ lies outside that range so it is mapped explicitly,
            // and everything else is copied.
            if (in.charAt(n) < 'ァ' || in.charAt(n) > 'ン') {
                if (in.charAt(n) == 'ヴ') {
                    out.append('ゔ');
                } else {
                    out.append(in.charAt(n));
                }
            } else {
                out.append((char) (in.charAt(n) - 96));
            }
        }
    }

    /**
     * Loads only what createTexts needs; a failed read is logged and the flag is still set, so the
     * load is not retried until clear().
     */
    private synchronized void initializeForTextCreation() {
        // common word map in Japanese application for create text from a name.
        Log.d(TAG);

        if (!mInitialized && !mInitializedForTextCreation) {
            try {
                initializeMap(R.raw.char2roma);
                initializeMap(R.raw.roma2char);
                initializeMap(R.raw.roma2narrow);
            } catch (IOException e) {
                Log.e(TAG, e);
            }

            mInitializedForTextCreation = true;
        }
    }

    /**
     * Loads all five tables; the first three may already be present from the text path, and
     * reloading them only overwrites the same keys.
     */
    private synchronized void initializeForIndexCreation() {
        // common word map in Japanese application for create search index.
        Log.d(TAG);

        if (mInitialized) {
            return;
        }

        try {
            initializeMap(R.raw.char2roma);
            initializeMap(R.raw.roma2char);
            initializeMap(R.raw.roma2narrow);
            initializeMap(R.raw.en2roma);
            initializeMap(R.raw.roma2special);
        } catch (IOException e) {
            Log.e(TAG, e);
        }

        mInitialized = true;
    }

    /**
     * Reads space-separated lines; lines with fewer than two fields are skipped and fields after
     * the second are ignored.
     */
    private void initializeMap(final int resId)
            throws IOException {
        String line;
        String[] split;
        String key;
        String value;
        final BufferedReader reader
                = new BufferedReader(new InputStreamReader(mContext.getResources().openRawResource(resId)));

        if (resId == R.raw.char2roma || resId == R.raw.roma2char || resId == R.raw.roma2narrow) {
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    reader.close();
                    return;
                }
                split = line.split(" ");
                if (split.length > 1) {
                    key = split[0];
                    value = split[1];
                    switch (resId) {
                        case R.raw.char2roma:
                            mChar2RomaMap.put(key.charAt(0), value);
                            break;
                        case R.raw.roma2char:
                            mRoma2CharMap.put(key, value);
                            break;
                        case R.raw.roma2narrow:
                            mRoma2NarrowMap.put(key, value);
                            break;
                    }
                }
            }
        } else if (resId == R.raw.en2roma || resId == R.raw.roma2special) {
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                split = line.split(" ");
                if (split.length > 1) {
                    key = split[0];
                    value = split[1];
                    // A value may list several alternatives separated by slashes; split drops
                    // trailing empty strings, so an empty array arises only for a value made
                    // purely of slashes, and then the value is stored whole.
                    String[] subV = value.split("/");
                    if (subV.length == 0) {
                        switch (resId) {
                            case R.raw.en2roma:
                                putToList(key, value, mEn2Roma);
                                // Each alternative also gets the reverse entry pointing back to
                                // the first-column word.
                                putToRoma2En(value, key);
                                break;
                            case R.raw.roma2special:
                                // The special table is stored reversed, keyed by the second
                                // column.
                                putToList(value, key, mSpecial2Romas);
                                break;
                        }
                    } else {
                        for (String s : subV) {
                            switch (resId) {
                                case R.raw.en2roma:
                                    putToList(key, s, mEn2Roma);
                                    putToRoma2En(s, key);
                                    break;
                                case R.raw.roma2special:
                                    putToList(s, key, mSpecial2Romas);
                                    break;
                            }
                        }
                    }
                }
            }
            reader.close();
        }
    }

    /**
     * A key ending in a hyphen is also registered without it: "abc-" is added under both "abc-"
     * and "abc", while a lone "-" is kept only as is.
     */
    private void putToRoma2En(final String key, final String word) {
        putToList(key, word, mRoma2En);
        if (key.length() > 1 && key.endsWith("-")) {
            String newKey = key.substring(0, key.length() - 1);
            putToList(newKey, word, mRoma2En);
        }
    }

    /**
     * Adds word to the key's array, filling the first null slot after index 0 or doubling the
     * array. Example: [a] plus b gives [a, b]; adding c gives [a, b, c, null]; d then fills the
     * null. Duplicate words are stored again.
     */
    private static void putToList(final String key, final String word,
                                  final Map<CharSequence, CharSequence[]> map) {
        CharSequence[] cs = map.get(key);
        if (cs == null) {
            map.put(key, new CharSequence[]{word});
            return;
        }

        int csLength = cs.length;
        for (int i = 1; i < csLength; i++) {
            if (cs[i] == null) {
                cs[i] = word;
                return;
            }
        }

        CharSequence[] newValue = new CharSequence[(csLength << 1)];
        System.arraycopy(cs, 0, newValue, 0, csLength);
        newValue[csLength] = word;
        map.put(key, newValue);
    }

    /**
     * Resets both flags so the next call reloads the tables from the resources.
     */
    @Override
    public void clear() {
        Log.d(TAG);

        mInitialized = false;
        mInitializedForTextCreation = false;
        mChar2RomaMap.clear();
        mRoma2CharMap.clear();
        mRoma2NarrowMap.clear();
        mSpecial2Romas.clear();
        mRoma2En.clear();
        mEn2Roma.clear();
        mPrimaryBuilder.setLength(0);
        mSecondaryBuilder.setLength(0);
        mLastBuilder.setLength(0);
    }
}
