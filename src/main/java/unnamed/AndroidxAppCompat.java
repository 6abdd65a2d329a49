/*
 * Static helpers for three jobs: storing an app-locales string as one locales element in a private
 * XML file and reading it back, checking the pull parser's current event against a tag name or
 * scanning its attributes, and setting or clearing a view's tooltip text. The two locale methods
 * treat an empty string as no record, so both an empty save and an empty load end with the file
 * deleted. setTooltipText uses the platform call on API 26 and above, and below that works through
 * TooltipHandler's shared pending and active instances.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Copies of AndroidX AppCompat (app-locales storage, XML tag helpers) internals that R8 merged into unnamed.LauncherHelper, unnamed.ViewBitmapUtils, unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxAppCompat {

    /**
     * Guards the app-locales record file; saveAppLocales and loadAppLocales both hold it.
     */
    public static final Object lock = new Object();

    /**
     * getAttributeCount is -1 unless the parser is on a start tag, so on any other event the loop
     * does not run and null is returned.
     */
    public static String findAttributeValue(XmlPullParser xmlPullParser, String attributeName) {
        int attributeNum = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeNum; ++i) {
            // The first attribute whose name matches exactly is returned, whatever its namespace.
            // If none matches, null is returned.
            if (xmlPullParser.getAttributeName(i).equals(attributeName)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static boolean isEndTagNamed(XmlPullParser parser, String str) throws XmlPullParserException {
        // Event type 3 is XmlPullParser.END_TAG.
        return parser.getEventType() == 3 && parser.getName().equals(str);
    }

    public static boolean isStartTagNamed(XmlPullParser parser, String str) throws XmlPullParserException {
        // Event type 2 is XmlPullParser.START_TAG.
        return parser.getEventType() == 2 && parser.getName().equals(str);
    }

    /**
     * appLocalesCache must not be null, because equals is called on it before anything else.
     */
    public static void saveAppLocales(Context context, String appLocalesCache) {
        synchronized (lock) {
            // An empty value deletes the record file instead of writing an empty attribute. The
            // lock keeps this write and loadAppLocales from interleaving.
            if (!appLocalesCache.equals("")) {
                FileOutputStream locMap;
                try {
                    // MODE_PRIVATE truncates any earlier file, so each save replaces the whole
                    // record.
                    locMap = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", Context.MODE_PRIVATE);
                } catch (FileNotFoundException ex) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                    return;
                }
                XmlSerializer serializer = Xml.newSerializer();
                try {
                    serializer.setOutput(locMap, null);
                    serializer.startDocument("UTF-8", Boolean.TRUE);
                    serializer.startTag(null, "locales");
                    serializer.attribute(null, "application_locales", appLocalesCache);
                    serializer.endTag(null, "locales");
                    serializer.endDocument();
                } catch (Exception ex) {
                    // A failure here can leave a partly written file; a later load that cannot
                    // parse it returns an empty string and deletes the file.
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales in storage ", ex);
                } finally {
                    try {
                        // Closing in finally releases the stream on both paths; an error from
                        // close itself is ignored.
                        locMap.close();
                    } catch (IOException ignored) {
                    }
                }
            } else {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
    }

    public static String loadAppLocales(Context context) {
        synchronized (lock) {
            String appLocales = "";
            FileInputStream localeFile;
            try {
                localeFile = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException e) {
                // No file means nothing was stored, so an empty string is returned without
                // touching the filesystem.
                return "";
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(localeFile, "UTF-8");
                // Before the first next() the depth is 0, while an end tag reports depth 1 or
                // more, so in practice the loop stops at the first locales tag or at END_DOCUMENT.
                int outerDepth = parser.getDepth();
                while (true) {
                    int type = parser.next();
                    if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.getDepth() <= outerDepth)) {
                        break;
                    }
                    // Only the first "locales" start tag is read; other tags and text are skipped.
                    if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT || !parser.getName().equals("locales")) {
                        continue;
                    }
                    // The null namespace matches the attribute as saveAppLocales writes it, with
                    // no namespace.
                    appLocales = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            } catch (XmlPullParserException | IOException e) {
                // A parse error leaves appLocales empty, so the unreadable file is deleted below.
                Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } finally {
                try {
                    localeFile.close();
                } catch (IOException ignored) {
                }
            }

            // An empty result also removes the file, so a blank record is not read again.
            if (appLocales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
            return appLocales;
        }
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            ViewApiHelper.setTooltipText(view, tooltipText);
        } else {
            TooltipHandler ttip;
            // Below API 26, any pending TooltipHandler anchored to this view is cleared first,
            // whether the text is being set or removed.
            TooltipHandler current = TooltipHandler.pending;
            if (current != null && current.anchor == view) {
                TooltipHandler.setPending(null);
            }

            boolean shouldRemove = TextUtils.isEmpty(tooltipText);

            // Clearing also removes every long-click and hover listener on the view, including
            // ones set by other code, and turns long-click off.
            if (shouldRemove) {
                ttip = TooltipHandler.active;

                if (ttip != null && ttip.anchor == view) {
                    ttip.hide();
                }

                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                // The new handler's reference is not kept here; it stays reachable only through
                // what its constructor registers.
                new TooltipHandler(view, tooltipText);
            }
        }
    }

    public static PrecomputedText.Params getTextMetricsParams(AppCompatTextView textView) {
        return textView.getTextMetricsParams();
    }
}
