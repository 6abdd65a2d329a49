/*
 * Converts text into lowercase, NFKC-normalized keys and kana readings, using space-separated
 * lookup tables read from raw resources. normalizeAndConvert loads only the character, phrase and
 * suffix tables. It returns the input with katakana turned into hiragana and those tables applied.
 * appendReading also loads two slash-separated dictionaries and appends alternate spellings of
 * each word to the caller's builder. Both methods share three scratch builders held in fields, so
 * the helper methods that read or write those builders give consistent results only when run
 * inside one of these two synchronized calls. Tables load once per flag and stay loaded until
 * clear() empties them.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.content.Context;
import androidx.collection.ArrayMap;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.BreakIterator;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import jp.co.evbelio.android.launcher.R;

public final class JapaneseReadingConverter implements Clearable {

	public static final int DEFAULT_FLAGS = 0;

	public final Context context;
	/**
	 * Keyed by Character, taken from the first char of each line's first column, with String
	 * values; used by applyCharMap.
	 */
	public final HashMap charMap;
	/**
	 * Phrase keys for applyPhraseMap, which only tries lengths one to four, so longer keys are
	 * never matched.
	 */
	public final HashMap wordMap;
	/**
	 * Suffix table: normalizeAndConvert looks up the last character, and only if that has no
	 * entry, the last two characters.
	 */
	public final ArrayMap trie;

	/**
	 * reverseMap, prefixMap and kanaMap hold CharSequence arrays built by putMultiValue: slot 0 is
	 * the primary value, later slots hold extra values, and trailing slots may be null.
	 */
	public final HashMap reverseMap;
	public final HashMap prefixMap;
	public final HashMap kanaMap;

	/**
	 * Positions in the text being rewritten by applyMapping that already hold a replacement;
	 * cleared at the start of each segment scan.
	 */
	public final SparseBooleanArray matchedPositions;

	/**
	 * Scratch builders reused on every call, so their contents last only until the next step
	 * overwrites them; resultBuffer collects space-separated alternates for appendReading.
	 */
	public final StringBuilder buffer;
	public final StringBuilder tempBuffer;
	public final StringBuilder resultBuffer;

	/**
	 * Lower bounds on segment length for applyMapping (primary for prefix and reverse lookups,
	 * secondary for kana), plus the margin that raises that bound for long text.
	 */
	public final int primaryMaxLength;
	public final int secondaryMaxLength;
	public final int lengthMargin;

	/**
	 * partiallyLoaded covers the three flat tables and fullyLoaded covers all five resources; both
	 * are set even when loading throws, so a failed load is not retried until clear().
	 */
	public boolean fullyLoaded;
	public boolean partiallyLoaded;

	public JapaneseReadingConverter(final Context context) {
		this.context = context;

		fullyLoaded = false;

		charMap = new HashMap();
		wordMap = new HashMap();
		trie = new ArrayMap(0);

		prefixMap = new HashMap();
		reverseMap = new HashMap();
		kanaMap = new HashMap();

		matchedPositions = new SparseBooleanArray();

		buffer = new StringBuilder();
		tempBuffer = new StringBuilder();
		resultBuffer = new StringBuilder();

		final Resources resources = context.getResources();

		primaryMaxLength = resources.getInteger(R.integer.reading_xform_primary_max);
		secondaryMaxLength = resources.getInteger(R.integer.reading_xform_secondary_max);
		lengthMargin = resources.getInteger(R.integer.reading_xform_phrase_max);
	}

	/**
	 * Returns {normalized input, converted reading}, or two empty strings for null or empty input.
	 * At most one suffix swap happens: if the last character has a trie entry it is replaced; only
	 * otherwise are the last two characters tried.
	 */
	public final synchronized String[] normalizeAndConvert(final String text) {
		// Skipped once appendReading has loaded everything, since its full load includes these
		// three tables.
		if (!fullyLoaded && !partiallyLoaded) {
			try {
				loadResource(R.raw.ref_char_flat);
				loadResource(R.raw.ref_phrase_flat);
				loadResource(R.raw.ref_trie_flat);
			} catch (final IOException e) {
				// ignored
			}
			partiallyLoaded = true;
		}

		if (TextUtils.isEmpty(text))
			return new String[]{"", ""};

		buffer.setLength(0);
		buffer.append(Normalizer.normalize(text.trim().toLowerCase(Locale.ENGLISH), Normalizer.Form.NFKC));
		// Whitespace-only input passes the first check but trims to empty here.
		if (TextUtils.isEmpty(buffer))
			return new String[]{"", ""};

		// Captured before any table rewrites the buffer, so the first result element keeps the
		// normalized form.
		final String normalized = buffer.toString();

		// replace a trailing one- or two-character suffix using the trie table
		CharSequence replacement = (CharSequence) trie.get(Character.toString(buffer.charAt(buffer.length() - 1)));
		if (replacement != null) {
			tempBuffer.setLength(0);
			tempBuffer.append(buffer.substring(0, buffer.length() - 1)).append(replacement);
			buffer.setLength(0);
			buffer.append(tempBuffer);
		} else if (buffer.length() >= 2) {
			replacement = (CharSequence) trie.get(buffer.substring(buffer.length() - 2, buffer.length()));
			if (replacement != null) {
				tempBuffer.setLength(0);
				tempBuffer.append(buffer.substring(0, buffer.length() - 2)).append(replacement);
				buffer.setLength(0);
				buffer.append(tempBuffer);
			}
		}

		// Katakana become hiragana first, so the phrase and character tables match against
		// hiragana; each step writes into the other builder.
		tempBuffer.setLength(0);
		toHiragana(buffer, tempBuffer);

		buffer.setLength(0);
		applyPhraseMap(tempBuffer, buffer);

		tempBuffer.setLength(0);
		applyCharMap(buffer, tempBuffer);

		return new String[]{normalized, tempBuffer.toString()};
	}

	/**
	 * The parameter buffer shadows the field, so this.buffer is scratch and buffer is the output.
	 * Appends the normalized text and a space, then changed forms of each word, then
	 * resultBuffer's alternates after one more space.
	 */
	public final synchronized void appendReading(final StringBuilder buffer, final String text) {
		if (TextUtils.isEmpty(text))
			return;

		// The three flat tables are read again even if normalizeAndConvert already loaded them;
		// put simply overwrites the same keys.
		if (!fullyLoaded) {
			try {
				loadResource(R.raw.ref_char_flat);
				loadResource(R.raw.ref_phrase_flat);
				loadResource(R.raw.ref_trie_flat);
				loadResource(R.raw.dic_all_full);
				loadResource(R.raw.dic_name_full);
			} catch (final IOException e) {
				// ignored
			}
			fullyLoaded = true;
		}

		final String normalized = Normalizer.normalize(text.trim().toLowerCase(Locale.ENGLISH), Normalizer.Form.NFKC);

		buffer.append(normalized).append(" ");

		resultBuffer.setLength(0);

		final BreakIterator breaks = BreakIterator.getWordInstance();
		breaks.setText(normalized);

		// Matches text made only of printable ASCII (space through tilde) and halfwidth forms
		// U+FF61 to U+FF9F.
		final Pattern asciiAndHalfwidthChars = Pattern.compile("[ -~\uFF61-\uFF9F]+");
		// Katakana-to-hiragana conversion runs only when the default locale's language is
		// Japanese; a missing locale or empty language falls back to English.
		final String lang = Locale.JAPANESE.getLanguage();
		Locale sysLocale = Locale.getDefault();
		if (sysLocale == null)
			sysLocale = Locale.ENGLISH;
		String sysLang = sysLocale.getLanguage();
		if (TextUtils.isEmpty(sysLang))
			sysLang = Locale.ENGLISH.getLanguage();
		sysLang = sysLang.toLowerCase();
		int start = breaks.first();
		int end = breaks.next();
		// Walks word boundaries; whitespace-only segments trim to empty and are skipped.
		while (end != BreakIterator.DONE) {
			final String token = normalized.substring(start, end).trim();
			if (!TextUtils.isEmpty(token)) {
				this.buffer.setLength(0);
				tempBuffer.setLength(0);

				// ASCII/halfwidth word: its table conversion goes straight to the output. Then
				// prefixMap alternates of the converted form and reverseMap alternates of the raw
				// word go to resultBuffer.
				if (asciiAndHalfwidthChars.matcher(token).matches()) {
					applyPhraseMap(token, this.buffer);
					applyCharMap(this.buffer, tempBuffer);
					appendIfDifferent(token, tempBuffer, buffer, false);

					this.buffer.setLength(0);
					this.buffer.append(tempBuffer);
					applyMapping(this.buffer, prefixMap, primaryMaxLength);
					appendIfDifferent(tempBuffer, this.buffer, resultBuffer, true);

					this.buffer.setLength(0);
					this.buffer.append(token);
					applyMapping(this.buffer, reverseMap, primaryMaxLength);
					appendIfDifferent(token, this.buffer, resultBuffer, true);
				} else {
					// workingText tracks the latest changed form, so appendIfDifferent compares
					// against the text from just before the mapping step.
					String workingText = token;
					if (lang.equals(sysLang)) {
						toHiragana(token, this.buffer);
						if (!sameContent(workingText, this.buffer))
							workingText = this.buffer.toString();
					}

					this.buffer.setLength(0);
					applyCharMap(workingText, this.buffer);
					if (!sameContent(workingText, this.buffer))
						workingText = this.buffer.toString();

					// If the character table turned the word into ASCII/halfwidth text, it is
					// output and looked up in prefixMap; otherwise appendNonAscii reads
					// this.buffer, which still holds the mapped word.
					if (asciiAndHalfwidthChars.matcher(this.buffer).matches()) {
						buffer.append(this.buffer);
						applyMapping(this.buffer, prefixMap, primaryMaxLength);
						appendIfDifferent(workingText, this.buffer, resultBuffer, true);
					} else
						appendNonAscii(buffer);
				}
			}

			start = end;
			end = breaks.next();
		}

		if (!TextUtils.isEmpty(resultBuffer)) {
			final CharSequence result = resultBuffer;
			if (buffer.length() > 0)
				buffer.append(" ");
			buffer.append(result);
		}
	}

	/**
	 * Splits the field buffer, not the parameter, into words. For each word that is not purely
	 * ASCII/halfwidth, it appends the kanaMap rewrite to the parameter, with no separator and only
	 * when the rewrite changed something. It overwrites tempBuffer, and applyMapping may add to
	 * resultBuffer.
	 */
	public final void appendNonAscii(final StringBuilder buffer) {
		final BreakIterator breaks = BreakIterator.getWordInstance();
		final String stuff = this.buffer.toString();
		breaks.setText(stuff);

		final Pattern asciiAndHalfwidthChars = Pattern.compile("[ -~\uFF61-\uFF9F]+");
		int start = breaks.first();
		int end = breaks.next();
		while (end != BreakIterator.DONE) {
			final String token = stuff.subSequence(start, end).toString().trim();
			if (!TextUtils.isEmpty(token) && !asciiAndHalfwidthChars.matcher(token).matches()) {
				tempBuffer.setLength(0);
				tempBuffer.append(token);
				applyMapping(tempBuffer, kanaMap, secondaryMaxLength);
				appendIfDifferent(token, tempBuffer, buffer, false);
			}

			start = end;
			end = breaks.next();
		}
	}

	/**
	 * When separate is true, a space goes first unless buffer is empty, which yields
	 * space-separated lists.
	 */
	public static void appendIfDifferent(final CharSequence sample, final CharSequence newText, final StringBuilder buffer, final boolean separate) {
		if (sameContent(sample, newText))
			return;

		if (separate && buffer.length() > 0)
			buffer.append(" ");
		buffer.append(newText);
	}

	/**
	 * Shifts katakana U+30A1 to U+30F3 down by 0x60 onto the matching hiragana (U+30A2 becomes
	 * U+3042) and maps U+30F4 to U+3094; every other char, including the long-vowel mark, is
	 * copied.
	 */
	public static void toHiragana(final CharSequence in, final StringBuilder out) {
		final int inLength = in.length();
		for (int index = 0; index < inLength; ++index) {
			int ch = in.charAt(index);
			if (ch >= 0x30A1 && ch <= 0x30F3)
				out.append((char) (ch - 0x60));
			else if (ch == 0x30F4)
				out.append((char) 0x3094);
			else
				out.append((char) ch);
		}
	}

	public final void applyCharMap(final CharSequence in, final StringBuilder out) {
		final int inLength = in.length();
		for (int index = 0; index < inLength; ++index) {
			final char ch = in.charAt(index);
			// The char autoboxes to Character, matching the keys stored by loadResource.
			final CharSequence mapped = (CharSequence) charMap.get(ch);
			if (mapped == null)
				out.append(ch);
			else
				out.append(mapped);
		}
	}

	/**
	 * Greedy left-to-right match: at each position it tries 4, 3, 2 and then 1 chars against
	 * wordMap; a char with no hit even at length 1 is copied. Example: if only "ab" is a key,
	 * "abc" gives that value followed by "c".
	 */
	public final void applyPhraseMap(final CharSequence in, final StringBuilder out) {
		final int inLength = in.length();
		for (int index = 0; index < inLength; ++index) {
			for (int testLength = 4; testLength >= 1; --testLength) {
				final int nextCursorPos = index + testLength;
				if (nextCursorPos <= inLength) {
					final CharSequence segment = in.subSequence(index, nextCursorPos);
					final CharSequence mapped = (CharSequence) wordMap.get(segment);
					if (mapped != null) {
						out.append(mapped);
						// Set to the last matched index so the loop increment lands just after the
						// match.
						index = nextCursorPos - 1;
						break;
					} else if (testLength == 1)
						out.append(segment);
				}
			}
		}
	}

	/**
	 * Splits each line on single spaces; lines with fewer than two columns are skipped, and
	 * columns past the second are ignored. Any other id reads nothing. An IOException reaches the
	 * caller.
	 */
	public final void loadResource(final int resId) throws IOException {
		final BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resId)));
		String line;
		try {

		if (resId == R.raw.ref_char_flat
				|| resId == R.raw.ref_phrase_flat
				|| resId == R.raw.ref_trie_flat) {
			while ((line = reader.readLine()) != null) {
				final String[] columns = line.split(" ");
				if (columns.length > 1)
					switch (resId) {
						case R.raw.ref_char_flat:
							charMap.put(columns[0].charAt(0), columns[1]);
							break;
						case R.raw.ref_phrase_flat:
							wordMap.put(columns[0], columns[1]);
							break;
						case R.raw.ref_trie_flat:
							trie.put(columns[0], columns[1]);
							break;
						default:
							break;
					}
			}
		} else if (resId == R.raw.dic_all_full || resId == R.raw.dic_name_full) {
			String value;
			while ((line = reader.readLine()) != null) {
				final String[] columns = line.split(" ");
				if (columns.length > 1) {
					// Column 0 is the value and column 1 is a slash-separated list of keys.
					value = columns[0];
					line = columns[1];
					final String[] tokens = line.split("/");
					// split drops trailing empty strings, so a column made only of slashes gives
					// no tokens, and the whole column is stored as one key.
					if (tokens.length != 0) {
						for (final String token : tokens)
							if (resId == R.raw.dic_all_full) {
								putMultiValue(value, token, reverseMap);
								putPrefix(token, value);
							} else if (resId == R.raw.dic_name_full)
								putMultiValue(token, value, kanaMap);
					} else if (resId == R.raw.dic_all_full) {
						putMultiValue(value, line, reverseMap);
						putPrefix(line, value);
					} else if (resId == R.raw.dic_name_full)
						putMultiValue(line, value, kanaMap);
				}
			}

			reader.close();
		}
		} finally {
			reader.close();
		}
	}

	/**
	 * Compares characters directly because String.equals is false for a StringBuilder holding the
	 * same text.
	 */
	public static boolean sameContent(final CharSequence s1, final CharSequence s2) {
		final int s1Length = s1.length();
		if (s1Length != s2.length())
			return false;

		for (int i = 0; i < s1Length; ++i)
			if (s1.charAt(i) != s2.charAt(i))
				return false;

		return true;
	}

	/**
	 * Also files the value under the key minus one trailing hyphen, so "ab-" is stored under both
	 * "ab-" and "ab"; a lone "-" is not stripped.
	 */
	public final void putPrefix(final String mapKey, final String mapValue) {
		putMultiValue(mapKey, mapValue, prefixMap);
		if (mapKey.length() > 1 && mapKey.endsWith("-"))
			putMultiValue(mapKey.substring(0, mapKey.length() - 1), mapValue, prefixMap);
	}

	// values are kept in a growable array; unused slots at the end are null
	public static void putMultiValue(final String mapKey, final String mapValue, final HashMap targetMap) {
		// Slot 0 is never null, so the search for a free slot starts at 1, and the array doubles
		// when none is free. Example: adding a, b, c, d gives [a], [a,b], [a,b,c,null], [a,b,c,d].
		// Duplicates are stored again.
		final CharSequence[] values = (CharSequence[]) targetMap.get(mapKey);
		if (values == null)
			targetMap.put(mapKey, new CharSequence[]{mapValue});
		else {
			final int length = values.length;
			for (int i = 1; i < length; ++i)
				if (values[i] == null) {
					values[i] = mapValue;
					return;
				}
			final CharSequence[] grown = new CharSequence[length << 1];
			System.arraycopy(values, 0, grown, 0, length);
			grown[length] = mapValue;
			targetMap.put(mapKey, grown);
		}
	}

	/**
	 * Rewrites text in place from mapping and sends extra values and related lookups to
	 * resultBuffer. A key matching the whole text wins outright; otherwise segments are searched
	 * from longest to shortest.
	 */
	public final void applyMapping(final StringBuilder text, final HashMap mapping, int maxLen) {
		final CharSequence[] replacement = ((CharSequence[]) mapping.get(text.toString()));
		if (replacement == null) {
			// For long text the lower bound becomes the text length minus lengthMargin. Example:
			// length 20, maxLen 2 and lengthMargin 6 give 12, so maxLen becomes 14 and only
			// segments of 14 to 19 chars are tried; at length 5 the bound stays 2.
			int workingMaxLen = text.length() - maxLen - lengthMargin;
			if (workingMaxLen > 0)
				maxLen += workingMaxLen;

			matchedPositions.clear();

			// try the longest segments first, skipping positions already replaced
			workingMaxLen = text.length() - 1;
			for (int testLength = workingMaxLen; testLength >= maxLen; --testLength) {
				// This bound keeps index + testLength within the current text length.
				for (int index = 0; index < workingMaxLen - testLength + 2; ++index) {
					final int nextCursorPos = index + testLength;
					// Skips any segment touching characters from an earlier replacement, so
					// replaced text is not rewritten again.
					if (matchedPositions.size() > 0) {
						boolean overlap = false;
						for (int matchedPos = index; matchedPos < nextCursorPos; ++matchedPos)
							if (matchedPositions.get(matchedPos)) {
								overlap = true;
								break;
							}

						if (overlap)
							continue;
					}

					final String segment = text.substring(index, nextCursorPos);
					final CharSequence[] mapped = (CharSequence[]) mapping.get(segment);
					if (mapped != null) {
						final CharSequence direct = mapped[0];

						text.replace(index, nextCursorPos, direct.toString());

						// Marks the positions now occupied by the primary value.
						for (int matchedPos = index, segmentEnd = direct.length() + index - 1; matchedPos <= segmentEnd; ++matchedPos)
							matchedPositions.append(matchedPos, true);

						appendRelated(segment, mapping, direct);

						final int secondaryLen = mapped.length;
						if (secondaryLen > 1)
							for (int matchedPos = 1; matchedPos < secondaryLen; ++matchedPos) {
								final CharSequence secondary = mapped[matchedPos];
								if (secondary == null)
									break;

								appendIfDifferent(segment, secondary, resultBuffer, true);
								appendRelated(segment, mapping, secondary);
							}

						// For kana lookups, scanning stops as soon as the whole text is
						// ASCII/halfwidth.
						if (mapping == kanaMap && Pattern.compile("[ -~\uFF61-\uFF9F]+").matcher(text).matches())
							return;

						// The text length may have changed, so the inner bound is recomputed and
						// index moves past the inserted value.
						workingMaxLen = text.length() - 1;
						index += (direct.length() - 1);
					}
				}
			}
		} else {
			// Whole-text hit: text becomes the primary value, and extra slots up to the first null
			// are listed as alternates.
			text.setLength(0);

			final CharSequence primary = replacement[0];
			text.append(primary);
			appendRelated(text, mapping, primary);

			final int secondaryLen = replacement.length;
			if (secondaryLen > 1)
				for (int matchedPos = 1; matchedPos < secondaryLen; ++matchedPos) {
					final CharSequence secondary = replacement[matchedPos];
					if (secondary == null)
						return;

					appendIfDifferent(text, secondary, resultBuffer, true);
					appendRelated(text, mapping, secondary);
				}
		}
	}

	/**
	 * Looks key up in reverseMap unless mapping is prefixMap, and in prefixMap unless mapping is
	 * reverseMap (kanaMap gets both lookups). Each found value that differs from sample is
	 * appended to resultBuffer.
	 */
	public final void appendRelated(final CharSequence sample, final HashMap mapping, final CharSequence key) {
		final StringBuilder buffer = resultBuffer;

		final HashMap reverseMap = this.reverseMap;
		final HashMap prefixMap = this.prefixMap;

		if (mapping != prefixMap) {
			final CharSequence[] reverseMapped = (CharSequence[]) reverseMap.get(key);
			if (reverseMapped != null)
				for (final CharSequence rVal : reverseMapped) {
					if (rVal == null)
						break;
					appendIfDifferent(sample, rVal, buffer, true);
				}
		}
		if (mapping != reverseMap) {
			final CharSequence[] prefixMapped = (CharSequence[]) prefixMap.get(key);
			if (prefixMapped != null) {
				for (final CharSequence rVal : prefixMapped) {
					if (rVal == null)
						break;
					appendIfDifferent(sample, rVal, buffer, true);
				}
			}
		}
	}

	/**
	 * Resets both flags and empties every table and scratch builder, so the next conversion
	 * reloads its resources.
	 */
	@Override
	public final void clear() {
		fullyLoaded = false;
		partiallyLoaded = false;

		charMap.clear();
		wordMap.clear();
		trie.clear();

		reverseMap.clear();
		prefixMap.clear();
		kanaMap.clear();

		buffer.setLength(0);
		tempBuffer.setLength(0);
		resultBuffer.setLength(0);
	}
}
