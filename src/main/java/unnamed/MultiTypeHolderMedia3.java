/*
 * Parses a WebVTT buffer in one forward pass. The byte reader held in primary is pointed at the
 * caller's slice, the header is skipped, and the rest is consumed block by block. Each block is
 * first classified by peeking at its first line, then rewound and handled as a note, a style block
 * or a cue. Style blocks are read through a second reader and a shared StringBuilder taken from
 * the CSS parser object in secondary. Their rules accumulate in one list that every later cue is
 * parsed against, and the cues collect in file order until the reader runs dry.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.Activity;
import io.reactivex.rxjava3.core.SingleObserver;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.media3.common.ParserException;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies of AndroidX Media3 internals (WebVTT parser) that R8 merged into unnamed.MultiTypeHolder (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHolderMedia3 {
    /**
     * Parses one WebVTT buffer from offset to offset+length into cues and hands them to output
     * only when the input ends. A ParserException is rethrown as IllegalArgumentException.
     */
    public final void l(byte[] data, int offset, int length, pq4 outputOptions,
                        il0 output) {
        // Because the reader lives in a field, its data, limit and position are all set here
        // before anything is read.
        oh3 input = (oh3) primary;
        // The limit is offset plus length, an absolute end index and not a count: for offset 10
        // and length 100, reading stops before byte 110.
        input.D(data, length + offset);
        // Reading starts at offset, so bytes before it are never looked at.
        input.F(offset);
        // Collects every rule parsed from STYLE blocks and is handed to each cue parse, so a cue
        // sees the rules of all style blocks read before it.
        ArrayList styles = new ArrayList();
        try {
            // Runs before the header skip; a ParserException from here or from any later step
            // reaches the catch at the end.
            he5.c(input);
            // Skips the header block up to and including its first empty line.
            while (!TextUtils.isEmpty(input.h(t90.c))) {
            }
            // Cues are appended in the order their blocks appear and are wrapped only at end of
            // input.
            ArrayList cues = new ArrayList();
            while (true) {
                // blockType codes: 0 is end of input, 1 is NOTE, 2 is STYLE and 3 is anything
                // else, treated as a possible cue.
                int blockStart = 0;
                // -1 means unclassified; every branch below assigns a code of 0 or more, so the
                // classifying loop ends after one pass.
                int blockType = -1;
                // Classifies the next block by its first line. The read position is then restored
                // to blockStart, so each branch rereads that line.
                while (blockType == -1) {
                    // Saves the block's start so its first line can be read again by the branch
                    // that handles it.
                    blockStart = input.b;
                    String line = input.h(t90.c);
                    // A null line means the reader has no bytes left before its limit.
                    if (line == null) {
                        blockType = 0;
                    } else if ("STYLE".equals(line)) {
                        blockType = 2;
                    } else if (line.startsWith("NOTE")) {
                        blockType = 1;
                    } else {
                        // Any other line, including an empty one, is treated as a possible cue.
                        blockType = 3;
                    }
                }
                input.F(blockStart);
                // Delivering the wrapped cue list with outputOptions through a35.Z is the only
                // exit that passes cues on.
                if (blockType == 0) {
                    a35.Z(new ye4(cues),
                            outputOptions, output);
                    return;
                }
                // NOTE blocks are skipped up to the next empty line.
                if (blockType == 1) {
                    while (!TextUtils.isEmpty(input.h(t90.c))) {
                    }
                } else if (blockType != 2) {
                    if (blockType == 3) {
                        be5 cue = null;
                        // A block that matches neither cue form consumes only the lines read here;
                        // any lines left after them are classified as new blocks on the next pass.
                        String firstLine = input.h(t90.c);
                        if (firstLine != null) {
                            // A cue block either starts with its timing line (no id) or has an id
                            // line followed by the timing line. Any other block produces no cue.
                            Pattern pattern = ge5.a;
                            Matcher matcher = pattern.matcher(firstLine);
                            if (matcher.matches()) {
                                // ge5.d gets the reader positioned just after the timing line, the
                                // matcher with its captured times, and the styles parsed so far;
                                // the null id marks a cue without an id line.
                                cue = ge5.d(null, matcher, input, styles);
                            } else {
                                String secondLine = input.h(t90.c);
                                if (secondLine != null) {
                                    Matcher timingMatcher = pattern.matcher(secondLine);
                                    if (timingMatcher.matches()) {
                                        // The id line is trimmed, so spaces around it are not part
                                        // of the cue id.
                                        cue = ge5.d(firstLine.trim(), timingMatcher, input, styles);
                                    }
                                }
                            }
                        }
                        // cue stays null when neither form matched or when ge5.d returned null;
                        // such a block adds nothing and parsing goes on.
                        if (cue != null) {
                            cues.add(cue);
                        }
                    }
                } else if (!cues.isEmpty()) {
                    // STYLE blocks are accepted only before the first cue. A later one ends the
                    // call through sl.x without passing cues to output.
                    sl.x("A style block was found after the first cue.");
                    return;
                } else {
                    // Consumes the STYLE line itself, so styleStart lands on the first CSS line.
                    input.h(t90.c);
                    zd5 cssParser = (zd5) secondary;
                    oh3 cssInput = cssParser.a;
                    StringBuilder sb = cssParser.b;
                    // The builder is shared by all token reads of the CSS parser and is cleared
                    // before each block.
                    sb.setLength(0);
                    // The CSS parser is limited to the STYLE block's own lines: it is given
                    // input's bytes up to the current position and starts at styleStart.
                    int styleStart = input.b;
                    // Moves input past the whole STYLE block, so the main loop resumes after it
                    // however the CSS parse below ends.
                    while (!TextUtils.isEmpty(input.h(t90.c))) {
                    }
                    cssInput.D(input.a, input.b);
                    cssInput.F(styleStart);
                    // Rules from this block collect here and join styles only after the rule loop
                    // stops.
                    ArrayList parsedStyles = new ArrayList();
                    // Each pass parses one rule; the loop is left through the break below, or
                    // through the return on an unknown font-size unit.
                    while (true) {
                        zd5.c(cssInput);
                        // reads the "::cue" selector, optionally followed by "(target)"
                        String selector;
                        // A rule must begin with "::cue". Anything else ends parsing of this STYLE
                        // block, and the rules already parsed are kept.
                        if (cssInput.a() >= 5 && "::cue".equals(cssInput.r(5, t90.c))) {
                            // Saved so a "{" read directly after "::cue" can be pushed back for
                            // the brace check below.
                            int selectorStart = cssInput.b;
                            String selectorToken = zd5.b(cssInput, sb);
                            if (selectorToken == null) {
                                selector = null;
                            } else if ("{".equals(selectorToken)) {
                                // "::cue {" has no target: the brace is pushed back and the empty
                                // selector leaves tag, id and classes at their defaults.
                                cssInput.F(selectorStart);
                                selector = "";
                            } else {
                                // The target is read as raw bytes up to the next ')': for
                                // "::cue(c.a)" the selector becomes "c.a" and the ")" token is
                                // consumed afterwards.
                                if ("(".equals(selectorToken)) {
                                    int scanPosition = cssInput.b;
                                    int limit = cssInput.c;
                                    boolean targetEndFound = false;
                                    // Without any ')', the scan runs to the limit, the step back
                                    // drops the last byte, and the missing ")" token then voids
                                    // the selector.
                                    while (scanPosition < limit && !targetEndFound) {
                                        targetEndFound = (char) cssInput.a[scanPosition] == ')';
                                        scanPosition++;
                                    }
                                    // The scan stops one past ')', so stepping back leaves ')' out
                                    // of the selector. The token check below then consumes it.
                                    scanPosition--;
                                    selector = cssInput.r(scanPosition - cssInput.b, t90.c).trim();
                                } else {
                                    // Any token after "::cue" other than "{" or "(" gives no valid
                                    // selector.
                                    selector = null;
                                }
                                if (!")".equals(zd5.b(cssInput, sb))) {
                                    selector = null;
                                }
                            }
                        } else {
                            selector = null;
                        }
                        // A missing "{" after a valid selector also stops this STYLE block; rules
                        // already in parsedStyles are still kept.
                        if (selector == null || !"{".equals(zd5.b(cssInput, sb))) {
                            break;
                        }
                        // "" means no constraint and -1 marks an unset value; declarations below
                        // overwrite these defaults.
                        ae5 style = new ae5();
                        style.a = "";
                        style.b = "";
                        style.c = Collections.emptySet();
                        style.d = "";
                        style.e = null;
                        style.g = false;
                        style.i = false;
                        style.j = -1;
                        style.k = -1;
                        style.l = -1;
                        style.m = -1;
                        style.n = -1;
                        style.p = -1;
                        style.q = false;
                        // An empty selector skips the split, so tag, id and classes keep their
                        // empty defaults.
                        if (!"".equals(selector)) {
                            // A voice part, if present, is matched on its own and cut off before
                            // the selector is split.
                            int voiceStart = selector.indexOf(91);
                            // 91 is the character code of '['; a bracket part that does not match
                            // zd5.c is cut off without setting the voice.
                            if (voiceStart != -1) {
                                Matcher voiceMatcher = zd5.c.matcher(selector.substring(voiceStart));
                                if (voiceMatcher.matches()) {
                                    String voice = voiceMatcher.group(1);
                                    voice.getClass();
                                    style.d = voice;
                                }
                                selector = selector.substring(0, voiceStart);
                            }
                            int sdkInt = d65.a;
                            // A limit of -1 keeps empty trailing pieces. For "v#intro.a.b", the
                            // tag is "v", the id is "intro" and the classes are {a, b}.
                            String[] parts = selector.split("\\.", -1);
                            String element = parts[0];
                            // 35 is the character code of '#'; only the first piece can carry an
                            // id, so "#intro" gives an empty tag and the id "intro".
                            int idStart = element.indexOf(35);
                            if (idStart != -1) {
                                style.b = element.substring(0, idStart);
                                style.a = element.substring(idStart + 1);
                            } else {
                                style.b = element;
                            }
                            if (parts.length > 1) {
                                u30.l(parts.length <= parts.length);
                                // Duplicate class names collapse in the set, and "v..a" splits
                                // into "v", "" and "a", so the classes are {"", "a"}.
                                String[] classNames = (String[]) Arrays.copyOfRange(parts, 1, parts.length);
                                style.c = new HashSet(Arrays.asList(classNames));
                            }
                        }
                        // Keeps the last token read, so the check after the loop can tell a
                        // closing "}" from end of input.
                        String token = null;
                        boolean blockEnd = false;
                        // Each pass reads one declaration; a "}" or end of input ends the rule.
                        while (!blockEnd) {
                            int declarationStart = cssInput.b;
                            token = zd5.b(cssInput, sb);
                            if (token == null || "}".equals(token)) {
                                blockEnd = true;
                            } else {
                                blockEnd = false;
                            }
                            if (!blockEnd) {
                                // The position is restored so the declaration is reread from its
                                // first token.
                                cssInput.F(declarationStart);
                                zd5.c(cssInput);
                                String property = zd5.a(cssInput, sb);
                                // If the name is empty or not followed by ":", nothing is stored
                                // and the next pass starts from wherever the reads left the
                                // position.
                                if (!"".equals(property) && ":".equals(zd5.b(cssInput, sb))) {
                                    zd5.c(cssInput);
                                    StringBuilder valueBuilder = new StringBuilder();
                                    boolean valueEnd = false;
                                    String value = null;
                                    // Value tokens are joined until ";" or "}". The terminator is
                                    // pushed back so it is checked below.
                                    while (!valueEnd) {
                                        int valuePosition = cssInput.b;
                                        String valueToken = zd5.b(cssInput, sb);
                                        // End of input inside a value leaves value null, so the
                                        // declaration is dropped.
                                        if (valueToken == null) {
                                            break;
                                        }
                                        if (!"}".equals(valueToken) && !";".equals(valueToken)) {
                                            valueBuilder.append(valueToken);
                                        } else {
                                            cssInput.F(valuePosition);
                                            valueEnd = true;
                                            value = valueBuilder.toString();
                                        }
                                    }
                                    // An empty value such as "color: ;" is ignored.
                                    if (value != null && !"".equals(value)) {
                                        int terminatorPosition = cssInput.b;
                                        String terminator = zd5.b(cssInput, sb);
                                        boolean validTerminator = true;
                                        // "}" is pushed back so the outer loop sees the end of the
                                        // block. Any other terminator discards this declaration.
                                        if (!";".equals(terminator)) {
                                            if ("}".equals(terminator)) {
                                                cssInput.F(terminatorPosition);
                                            } else {
                                                validTerminator = false;
                                            }
                                        }
                                        if (validTerminator) {
                                            if ("color".equals(property)) {
                                                // g and i record that f and h hold a parsed color;
                                                // both start false for every new rule.
                                                style.f = qd0.a(value, true);
                                                style.g = true;
                                            } else if ("background-color".equals(property)) {
                                                style.h = qd0.a(value, true);
                                                style.i = true;
                                            } else if ("ruby-position".equals(property)) {
                                                // ruby-position values other than "over" and "under"
                                                // leave p at -1.
                                                if ("over".equals(value)) {
                                                    style.p = 1;
                                                } else if ("under".equals(value)) {
                                                    style.p = 2;
                                                }
                                            } else if ("text-combine-upright".equals(property)) {
                                                // True for "all" or any value starting with
                                                // "digits"; a later declaration in the same rule can
                                                // set it back to false.
                                                style.q = "all".equals(value) || value.startsWith(
                                                        "digits");
                                            } else if ("text-decoration".equals(property)) {
                                                // Only "underline" is recognised; any other
                                                // text-decoration value leaves k at -1.
                                                if ("underline".equals(value)) {
                                                    style.k = 1;
                                                }
                                            } else if ("font-family".equals(property)) {
                                                style.e = nq0.P(value);
                                            } else if ("font-weight".equals(property)) {
                                                if ("bold".equals(value)) {
                                                    style.l = 1;
                                                }
                                            } else if ("font-style".equals(property)) {
                                                if ("italic".equals(value)) {
                                                    style.m = 1;
                                                }
                                            } else if ("font-size".equals(property)) {
                                                // Group 1 of zd5.d is the number and group 2 the
                                                // unit; a mismatch only logs a warning and leaves n
                                                // and o unchanged.
                                                Matcher sizeMatcher = zd5.d.matcher(nq0.P(
                                                        value));
                                                if (!sizeMatcher.matches()) {
                                                    i20.Z("WebvttCssParser",
                                                            "Invalid font-size: '" + value + "'.");
                                                } else {
                                                    String unit = sizeMatcher.group(2);
                                                    unit.getClass();
                                                    // px maps to 1, em to 2 and % to 3: for "80%" n
                                                    // becomes 3 and o becomes 80.0.
                                                    switch (unit) {
                                                        case "%":
                                                            style.n = 3;
                                                            break;
                                                        case "px":
                                                            style.n = 1;
                                                            break;
                                                        case "em":
                                                            style.n = 2;
                                                            break;
                                                        default:
                                                            // An unknown font-size unit leaves the whole method,
                                                            // not just this declaration.
                                                            wn5.m();
                                                            return;
                                                    }
                                                    String size = sizeMatcher.group(1);
                                                    size.getClass();
                                                    style.o = Float.parseFloat(size);
                                                }
                                            }
                                        }
                                    }
                                    // Goes back to the declaration loop, which starts the next
                                    // declaration where the terminator check left the position.
                                    continue;
                                }
                            }
                        }
                        // A rule is kept only when closed by "}". A rule cut off at end of input
                        // is dropped.
                        if ("}".equals(token)) {
                            parsedStyles.add(style);
                        }
                    }
                    // Rules of this block are appended after those of earlier blocks, keeping file
                    // order in the list given to cues.
                    styles.addAll(parsedStyles);
                }
            }
        } catch (ParserException e) {
            // Checked parse errors leave as an unchecked exception, and cues gathered so far are
            // not delivered.
            throw new IllegalArgumentException(e);
        }
    }
}
