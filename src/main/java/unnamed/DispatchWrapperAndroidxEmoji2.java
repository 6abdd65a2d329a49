/*
 * Scans text for emoji sequences with a code-point trie and deletes emoji spans around a cursor.
 * deleteSpanAtCursor widens a collapsed cursor by the given counts, measured either in chars or in
 * whole code points, grows that range to cover every EmojiMarkSpan it touches, and deletes it in
 * one batch edit. deleteSpanOnKey deletes a single span at or around the cursor. segmentEmoji
 * walks the trie held in second and hands each match to a callback, while checkGlyph caches in
 * each metadata's state whether the paint can draw it. The constructor stores its collaborators,
 * then scans every code-point array in the given set.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.job.JobInfo;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.app.job.JobScheduler;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.work.OverwritingInputMerger;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Callback;
import io.realm.Realm;
import io.realm.Sort;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.zip.Adler32;
import javax.net.ssl.HttpsURLConnection;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Copies of androidx.emoji2 (emoji processor, input-connection span delete) internals that R8 merged into unnamed.DispatchWrapper (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatchWrapperAndroidxEmoji2 {
    /**
     * Set to 0 by the constructor.
     */
    public int kind;
    public Object first;
    /**
     * The EmojiMetadataRepo whose root is the trie start for segmentEmoji.
     */
    public Object second;
    /**
     * The GlyphChecker whose paint checkGlyph queries.
     */
    public Object third;

    /**
     * Returns true only when it deleted text. A null editable, a negative count, or a selection
     * that is missing or not collapsed returns false and leaves the text unchanged.
     */
    public static boolean deleteSpanAtCursor(
            SpanInputConnection connection,
            Editable editable,
            int beforeLength,
            int afterLength,
            boolean requiresFullCursor) {
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);
            if (start != -1 && end != -1 && start == end) {
                int realEnd;
                // Here the counts are code points, not chars: a surrogate pair counts as one, and
                // a broken pair in the way makes the whole call return false.
                if (requiresFullCursor) {
                    int remainingBefore = Math.max(beforeLength, 0);
                    int editableLength = editable.length();
                    findStart: {
                        // Walks left one char at a time. A non-surrogate uses one unit. A low
                        // surrogate must be preceded by a high one, and the pair then uses one
                        // unit; a high surrogate met first invalidates. For example, "a" plus an
                        // emoji pair with the cursor after it and beforeLength 1 steps over low
                        // then high and stops with start on the high surrogate, covering both
                        // chars.
                        if (start >= 0 && editableLength >= start && remainingBefore >= 0) {
                            invalidStart: while (true) {
                                boolean beforeSurrogatePair = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break findStart;
                                    }
                                    // Running past the text start clamps to 0, unless the walk
                                    // stopped halfway into a pair.
                                    if (--start < 0) {
                                        if (beforeSurrogatePair) {
                                            break invalidStart;
                                        }
                                        start = 0;
                                        break findStart;
                                    }
                                    char charBefore = editable.charAt(start);
                                    if (beforeSurrogatePair) {
                                        if (!Character.isHighSurrogate(charBefore)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charBefore)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charBefore)) {
                                        break invalidStart;
                                    }
                                    beforeSurrogatePair = true;
                                }
                            }
                        }
                        // Reached only on a broken pair or out-of-range input; marks the start
                        // invalid.
                        start = -1;
                    }
                    int remainingAfter = Math.max(afterLength, 0);
                    realEnd = editable.length();
                    findEnd: {
                        // The mirror walk to the right: a high surrogate must be followed by a low
                        // one, a low surrogate met first invalidates, and end moves past each char
                        // consumed.
                        if (end >= 0 && realEnd >= end && remainingAfter >= 0) {
                            invalidEnd: while (true) {
                                boolean afterSurrogatePair = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        realEnd = end;
                                        break findEnd;
                                    }
                                    // Hitting the text end mid-pair is invalid; otherwise realEnd
                                    // stays at the text length.
                                    if (end >= realEnd) {
                                        if (afterSurrogatePair) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char charAt = editable.charAt(end);
                                    if (afterSurrogatePair) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        end++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        end++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    end++;
                                    afterSurrogatePair = true;
                                }
                            }
                        }
                        // Reached only on a broken pair or out-of-range input; marks the end
                        // invalid.
                        realEnd = -1;
                    }
                    if (start == -1 || realEnd == -1) {
                        return false;
                    }
                } else {
                    // Char mode only shifts the bounds and clamps them to the text. For example,
                    // cursor 5, beforeLength 10 and afterLength 2 in a 6-char text give the range
                    // 0 to 6.
                    start = Math.max(start - beforeLength, 0);
                    realEnd = Math.min(end + afterLength, editable.length());
                }
                // The range is widened so that no overlapping span is cut. If no span overlaps,
                // nothing is deleted even when the range itself is not empty.
                EmojiMarkSpan[] spans = editable.getSpans(start, realEnd, EmojiMarkSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiMarkSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        start = Math.min(spanStart, start);
                        realEnd = Math.max(spanEnd, realEnd);
                    }
                    // Clamped to the text, and the delete is wrapped in a batch edit on the
                    // connection.
                    int deleteStart = Math.max(start, 0);
                    int deleteEnd = Math.min(realEnd, editable.length());
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Acts only for a key event without modifier keys and a collapsed cursor. With previous true,
     * it deletes a span that starts at the cursor; with previous false, one that ends there.
     * Either way it deletes a span the cursor is strictly inside. Only the first matching span is
     * deleted.
     */
    public static boolean deleteSpanOnKey(Editable editable, KeyEvent keyEvent, boolean previous) {
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                EmojiMarkSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiMarkSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiMarkSpan span : spans) {
                        int start = editable.getSpanStart(span);
                        int end = editable.getSpanEnd(span);
                        if (previous && start == selectionStart || !previous && end == selectionStart
                                || selectionStart > start && selectionStart < end) {
                            editable.delete(start, end);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The low two bits of metadata.state cache the result: 1 means the paint cannot draw the
     * sequence, and 2 means it can. Only when neither is set are the chars from i up to i2 tested
     * with hasGlyph. The first check keeps the 4 bit and clears the rest. Returns true when the
     * paint draws the sequence.
     */
    public boolean checkGlyph(CharSequence charSequence, int i, int i2, EmojiMetadata metadata) {
        if ((metadata.state & 3) == 0) {
            GlyphChecker checker = (GlyphChecker) this.third;
            FlatBufferTable table = metadata.getTable();
            int offset = table.fieldOffset(8);
            if (offset != 0) {
                ((ByteBuffer) table.buffer).getShort(offset + table.position);
            }
            ThreadLocal builderHolder = GlyphChecker.BUILDER;
            // The builder is created lazily per thread and reset on each call, so threads never
            // share one.
            if (builderHolder.get() == null) {
                builderHolder.set(new StringBuilder());
            }
            StringBuilder stringBuilder = (StringBuilder) builderHolder.get();
            stringBuilder.setLength(0);
            for (; i < i2; i++) {
                stringBuilder.append(charSequence.charAt(i));
            }
            boolean hasGlyph = checker.paint.hasGlyph(stringBuilder.toString());
            int keptFlags = metadata.state & 4;
            metadata.state = hasGlyph ? keptFlags | 2 : keptFlags | 1;
        }
        return (metadata.state & 3) == 2;
    }

    /**
     * Matches code points from start against the trie, with state.mode 2 meaning a match is in
     * progress. Each step yields action 1 (no match, so restart one code point after matchStart),
     * 2 (consume and advance), or 3 (a sequence ended before the current code point, which is not
     * consumed and begins the next scan). The scan stops at end, after maxEmojiCount emoji, or
     * once the callback returns false.
     */
    public Object segmentEmoji(CharSequence charSequence, int start, int end, int maxEmojiCount, boolean processAll,
            EmojiProcessCallback callback) {
        // A fresh matcher state per call, rooted at the repo's trie.
        EmojiMatcherState state = new EmojiMatcherState((EmojiTrieNode) ((EmojiMetadataRepo) this.second).root);
        // Read before any bounds check, so start must be a valid index even when start equals end.
        int codePoint = Character.codePointAt(charSequence, start);
        int emojiCount = 0;
        boolean keepGoing = true;
        scan: while (true) {
            int matchStart = start;
            while (start < end && emojiCount < maxEmojiCount && keepGoing) {
                EmojiTrieNode next = (EmojiTrieNode) ((EmojiTrieNode) state.current).children.get(codePoint);
                int action;
                if (state.mode != 2) {
                    if (next == null) {
                        state.reset();
                        action = 1;
                    } else {
                        state.mode = 2;
                        state.current = next;
                        state.matchCount = 1;
                        action = 2;
                    }
                } else if (next != null) {
                    state.current = next;
                    state.matchCount++;
                    action = 2;
                } else if (codePoint == 65038) {
                    state.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    EmojiTrieNode current = (EmojiTrieNode) state.current;
                    // Only a node with metadata completes a sequence. A one-code-point match
                    // counts only when hasEmojiPresentation holds; otherwise it is dropped like a
                    // non-match.
                    if (current.metadata != null) {
                        if (state.matchCount == 1) {
                            if (!state.hasEmojiPresentation()) {
                                state.reset();
                                action = 1;
                            } else {
                                state.matched = (EmojiTrieNode) state.current;
                                state.reset();
                                action = 3;
                            }
                        } else {
                            state.matched = current;
                            state.reset();
                            action = 3;
                        }
                    } else {
                        state.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                state.lastCodePoint = codePoint;
                // For action 3 with processAll false, a sequence the paint already draws is
                // skipped, with no callback and no count. Otherwise the callback gets it, and its
                // return value decides whether scanning goes on.
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        if (!processAll && checkGlyph(charSequence, matchStart, start, ((EmojiTrieNode) state.matched).metadata)) {
                            continue scan;
                        }
                        keepGoing = callback.handleEmoji(charSequence, matchStart, start, ((EmojiTrieNode) state.matched).metadata);
                        emojiCount++;
                        continue scan;
                    }
                    // Advances by one code point, two chars for a surrogate pair, and preloads the
                    // next code point only while inside the range.
                    start = Character.charCount(codePoint) + start;
                    if (start < end) {
                        codePoint = Character.codePointAt(charSequence, start);
                    }
                    continue;
                }
                // A failed match restarts one code point after where it began, so the chars it
                // covered are matched again. For example, if X begins a longer sequence, X then Y
                // does not continue it, and X alone has no metadata, scanning restarts at Y.
                start = Character.charCount(Character.codePointAt(charSequence, matchStart)) + matchStart;
                if (start < end) {
                    codePoint = Character.codePointAt(charSequence, start);
                }
                continue scan;
            }
            // A match still open when the range or limits end is reported under the same rules,
            // but its callback result is not checked.
            if (state.mode == 2 && ((EmojiTrieNode) state.current).metadata != null
                    && (state.matchCount > 1 || state.hasEmojiPresentation()) && emojiCount < maxEmojiCount && keepGoing
                    && (processAll || !checkGlyph(charSequence, matchStart, start, ((EmojiTrieNode) state.current).metadata))) {
                callback.handleEmoji(charSequence, matchStart, start, ((EmojiTrieNode) state.current).metadata);
            }
            return callback.getResult();
        }
    }

    /**
     * Each int array in set becomes a string, which is scanned with processAll true and a limit of
     * one emoji into a new MatchCollector. An empty set skips this.
     */
    public DispatchWrapperAndroidxEmoji2(EmojiMetadataRepo repo, SpanFactory spanFactory, GlyphChecker glyphChecker, Set set) {
        this.kind = 0;
        this.first = spanFactory;
        this.second = repo;
        this.third = glyphChecker;
        if (!set.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) set) {
                String string = new String(codePoints, 0, codePoints.length);
                MatchCollector visitor = new MatchCollector(string, 6);
                segmentEmoji(string, 0, string.length(), 1, true, visitor);
            }
        }
    }

}
