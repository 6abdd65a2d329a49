/*
 * Maps text offsets in an android.text.Layout to horizontal pixel positions, with extra handling
 * for bidirectional text at line edges. The constructor splits the text into paragraphs and stores
 * each paragraph's end offset in cached. secondary and the boolean array tertiary form a lazily
 * filled per-paragraph Bidi cache, and quaternary holds a char buffer reused between paragraphs.
 * getBidiOffsetHorizontal sends most offsets straight to getOffsetHorizontal and does run-by-run
 * analysis only for upstream offsets at a line's start or end. The constructor must have built the
 * paragraph table before any query.
 */
package unnamed;

import jp.co.evbelio.android.launcher.DisplayInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.gow.lej;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.cloudmessaging.zzv;
import com.google.android.gms.cloudmessaging.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.internal.cloudmessaging.zzm;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdView;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.Bidi;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.search.SearchPortalFragment;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Copies of Compose UI text (the Layout helper: paragraph ends, bidi runs and horizontal offsets, kind 9) internals that R8 merged into unnamed.CacheDispatchHub (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class CacheDispatchHubCompose {

    public CacheDispatchHub(Layout layout) {
        this.kind = 9;
        this.context = layout;
        // offsets just past each paragraph break
        ArrayList paragraphEnds = new ArrayList<>();
        int i = 0;
        int end = 0;
        // Example: for "ab\ncd" the first search finds the newline at 2 and stores 3, then the
        // search from 3 finds none and stores the length 5, giving [3, 5]. Empty text stores one
        // end of 0 because the do-while body runs once. Text ending in a newline gets no empty
        // last paragraph.
        do {
            end = CharSequences.indexOf(((Layout) this.context).getText(), '\n', end, 4);
            if (end < 0) {
                end = ((Layout) this.context).getText().length();
            } else {
                end++;
            }
            paragraphEnds.add(Integer.valueOf(end));
        } while (end < ((Layout) this.context).getText().length());
        this.cached = paragraphEnds;
        int size = paragraphEnds.size();
        ArrayList bidiCache = new ArrayList<>(size);
        for (; i < size; i++) {
            // One slot per paragraph lets set(paragraph, ...) work later. A null with its flag
            // unset means not yet computed, while a null with its flag set means the paragraph
            // needs no Bidi.
            bidiCache.add(null);
        }
        this.secondary = bidiCache;
        this.tertiary = new boolean[((ArrayList) this.cached).size()];
        ((ArrayList) this.cached).size();
    }

    /**
     * Walks back from n toward n2 and returns the offset just after the last character that is not
     * a space, a newline, U+1680, a character from 8192 to 8202 other than U+2007, U+205F or
     * U+3000. If every character is such whitespace, it returns n2. Example: text "ab  " with n 4
     * and n2 0 returns 2.
     */
    public int findLineBreakEnd(int n, int n2) {
        // skips trailing whitespace before the line end
        for (; n > n2; n--) {
            char c = ((Layout) this.context).getText().charAt(n - 1);
            if (c != ' ' && c != '\n' && c != '\u1680'
                    && (ObjectUtils.compare(c, 8192) < 0 || ObjectUtils.compare(c, 8202) > 0 || c == '\u2007') && c != '\u205f'
                    && c != '\u3000') {
                return n;
            }
        }
        return n;
    }

    /**
     * Finds the line that getLineForOffset picks for n and clamps n to that line's end, so the
     * position never lies past that line. It then asks the layout for the primary or the secondary
     * horizontal position.
     */
    public float getOffsetHorizontal(int n, boolean bl) {
        Layout layout = (Layout) this.context;
        int lineEnd = layout.getLineEnd(layout.getLineForOffset(n));
        if (n > lineEnd) {
            n = lineEnd;
        }
        if (bl) {
            return layout.getPrimaryHorizontal(n);
        }
        return layout.getSecondaryHorizontal(n);
    }

    public float getBidiOffsetHorizontal(int offset, boolean primary, boolean upstream) {
        ArrayList paragraphEnds = (ArrayList) this.cached;
        Layout layout = (Layout) this.context;
        // Only upstream queries need the bidi analysis; downstream ones use the layout's own
        // answer.
        if (!upstream) {
            return getOffsetHorizontal(offset, primary);
        }
        int line = ViewUtils.lineForOffset(layout, offset, upstream);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        // An offset strictly inside its line has an unambiguous position, so only the line's first
        // and last offsets go on.
        if (offset != lineStart && offset != lineEnd) {
            return getOffsetHorizontal(offset, primary);
        }
        if (offset != 0 && offset != layout.getText().length()) {
            // Finds the paragraph that holds the offset. A miss gives the insertion point, and a
            // hit, where the offset equals an end, gives the next paragraph. With ends [3, 5],
            // offset 4 returns -2 and gives paragraph 1, and offset 3 returns 0 and also gives 1.
            int found = ListSearch.binarySearch(paragraphEnds, offset);
            int paragraph;
            if (found < 0) {
                paragraph = -(found + 1);
            } else {
                paragraph = found + 1;
            }
            // Upstream, an offset equal to the previous paragraph's end belongs to that earlier
            // paragraph. With ends [3, 5], offset 3 moves back from paragraph 1 to 0.
            if (upstream && paragraph > 0) {
                int previous = paragraph - 1;
                if (offset == ((Number) paragraphEnds.get(previous)).intValue()) {
                    paragraph = previous;
                }
            }
            boolean rtl;
            // The paragraph's direction is read on the line holding its first offset, and a
            // direction of -1 marks it right-to-left.
            if (layout.getParagraphDirection(layout.getLineForOffset(paragraph == 0 ? 0 : ((Number) paragraphEnds.get(paragraph - 1)).intValue())) == -1) {
                rtl = true;
            } else {
                rtl = false;
            }
            int visibleEnd = findLineBreakEnd(lineEnd, lineStart);
            int paragraphStart;
            if (paragraph == 0) {
                paragraphStart = 0;
            } else {
                paragraphStart = ((Number) paragraphEnds.get(paragraph - 1)).intValue();
            }
            // Both line bounds are made relative to the paragraph, as createLineBidi expects. The
            // line's end first drops its trailing whitespace.
            int lineStartInParagraph = lineStart - paragraphStart;
            int lineEndInParagraph = visibleEnd - paragraphStart;
            ArrayList bidiCache = (ArrayList) this.secondary;
            boolean[] computed = (boolean[]) this.tertiary;
            boolean isComputed = computed[paragraph];
            Bidi none = null;
            Bidi paragraphBidi;
            // Each paragraph's Bidi is built at most once, and the computed flag guards against
            // rebuilding the ones that were cached as null.
            if (isComputed) {
                paragraphBidi = (Bidi) bidiCache.get(paragraph);
            } else {
                int start;
                if (paragraph == 0) {
                    start = 0;
                } else {
                    start = ((Number) paragraphEnds.get(paragraph - 1)).intValue();
                }
                int end = ((Number) paragraphEnds.get(paragraph)).intValue();
                int length = end - start;
                char[] buffer = (char[]) this.quaternary;
                // The shared buffer is reused when it is long enough; otherwise a fresh one of
                // exactly this paragraph's length is made.
                if (buffer == null || buffer.length < length) {
                    buffer = new char[length];
                }
                TextUtils.getChars(layout.getText(), start, end, buffer, 0);
                // Text without right-to-left characters, or a Bidi with one run, is cached as
                // null, so such paragraphs later take the single-direction branch. Flag 1 requests
                // a right-to-left base direction.
                if (Bidi.requiresBidi(buffer, 0, length)) {
                    int flags = layout.getParagraphDirection(layout.getLineForOffset(paragraph == 0 ? 0
                            : ((Number) paragraphEnds.get(paragraph - 1)).intValue())) == -1 ? 1 : 0;
                    paragraphBidi = new Bidi(buffer, 0, null, 0, length, flags);
                    if (paragraphBidi.getRunCount() == 1) {
                        paragraphBidi = null;
                    }
                } else {
                    paragraphBidi = null;
                }
                bidiCache.set(paragraph, paragraphBidi);
                computed[paragraph] = true;
                if (paragraphBidi != null) {
                    // the buffer now backs the Bidi and must not be reused
                    char[] current = (char[]) this.quaternary;
                    // If the new Bidi took the shared buffer, quaternary is cleared. If it took a
                    // fresh buffer, the old shared one stays for the next paragraph.
                    if (buffer == current) {
                        buffer = null;
                    } else {
                        buffer = current;
                    }
                }
                this.quaternary = buffer;
            }
            // Narrows the paragraph's analysis to this line. A paragraph cached as null leaves no
            // line Bidi.
            Bidi lineBidi = paragraphBidi != null ? paragraphBidi.createLineBidi(lineStartInParagraph, lineEndInParagraph) : none;
            if (lineBidi != null && lineBidi.getRunCount() != 1) {
                int runCount = lineBidi.getRunCount();
                BidiRun[] runs = new BidiRun[runCount];
                for (int i = 0; i < runCount; i++) {
                    // Run bounds are shifted back to layout offsets, and an odd embedding level
                    // marks a right-to-left run.
                    runs[i] = new BidiRun(lineBidi.getRunStart(i) + lineStart, lineBidi.getRunLimit(i) + lineStart,
                            lineBidi.getRunLevel(i) % 2 == 1);
                }
                int levelCount = lineBidi.getRunCount();
                byte[] levels = new byte[levelCount];
                for (int i = 0; i < levelCount; i++) {
                    levels[i] = (byte) lineBidi.getRunLevel(i);
                }
                // Reorders the runs into left-to-right display order, so an index now counts
                // visual position along the line.
                Bidi.reorderVisually(levels, 0, runs, 0, runCount);
                // At the line start, the run that begins at the offset is found in visual order.
                if (offset == lineStart) {
                    int index = 0;
                    while (true) {
                        if (index >= runCount) {
                            index = -1;
                            break;
                        }
                        if (runs[index].start == offset) {
                            break;
                        }
                        index++;
                    }
                    BidiRun run = runs[index];
                    // rtl is inverted when the primary position is asked for or when the run
                    // matches the paragraph's direction. The result is then the line's left edge
                    // for the first visual run, its right edge for the last, or else the start of
                    // the neighbouring run on the side rtl selects.
                    if (primary || rtl == run.rtl) {
                        if (!rtl) {
                            rtl = true;
                        } else {
                            rtl = false;
                        }
                    }
                    if (index == 0 && rtl) {
                        return layout.getLineLeft(line);
                    }
                    if (index == --runCount && !rtl) {
                        return layout.getLineRight(line);
                    }
                    if (rtl) {
                        index--;
                        return layout.getPrimaryHorizontal(runs[index].start);
                    }
                    index++;
                    return layout.getPrimaryHorizontal(runs[index].start);
                }
                // At the line end, an offset past the visible end is first pulled back over
                // trailing whitespace so that it can equal a run's end.
                int target = offset > visibleEnd ? findLineBreakEnd(offset, lineStart) : offset;
                int index = 0;
                while (true) {
                    if (index >= runCount) {
                        index = -1;
                        break;
                    }
                    if (runs[index].end == target) {
                        break;
                    }
                    index++;
                }
                BidiRun run = runs[index];
                // Unlike at the line start, the inversion here happens only for a secondary query
                // whose run runs against the paragraph. The neighbouring run's end is then used
                // instead of its start.
                if (!primary && rtl != run.rtl) {
                    if (!rtl) {
                        rtl = true;
                    } else {
                        rtl = false;
                    }
                }
                if (index == 0 && rtl) {
                    return layout.getLineLeft(line);
                }
                if (index == --runCount && !rtl) {
                    return layout.getLineRight(line);
                }
                if (rtl) {
                    index--;
                    return layout.getPrimaryHorizontal(runs[index].end);
                }
                index++;
                return layout.getPrimaryHorizontal(runs[index].end);
            }
            // A line with one direction has no runs to search, so its first character's direction
            // stands in for the run, with the same inversion rule as at the line start. The answer
            // is just one of the line's two edges.
            boolean rtlCharAt = layout.isRtlCharAt(lineStart);
            if (primary || rtl == rtlCharAt) {
                if (!rtl) {
                    rtl = true;
                } else {
                    rtl = false;
                }
            }
            if (offset == lineStart ? rtl : !rtl) {
                return layout.getLineLeft(line);
            }
            return layout.getLineRight(line);
        }
        // Offsets 0 and the text's length skip the bidi analysis and use the plain position.
        return getOffsetHorizontal(offset, primary);
    }
}
