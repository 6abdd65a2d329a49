/*
 * Parses an XML suggestion response, collecting each distinct data attribute of suggestion
 * elements up to a resource-defined limit, after any matching history entry from the fragment. The
 * list is cached per query in the fragment's pageCache and bound to its view. An XML setup error
 * is passed to onFailure wrapped in an IOException, and handleFailure binds an empty list. When
 * the fragment has no view, nothing is done; otherwise active is set true afterwards.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.search.SearchFragment;

import okhttp3.Call;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SuggestionParserCallback extends NetworkCallback {

    public final SearchFragment fragment;
    public final Context context;
    public final String query;

    public SuggestionParserCallback(final SearchFragment fragment, final Context context,
            final String query) {
        super();

        this.fragment = fragment;
        this.context = context;
        this.query = query;
    }

    @Override
    public final void onResponse(final Call call, final String response) {
        final XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(response));
            parseSuggestions(parser);
        } catch (final XmlPullParserException e) {
            onFailure(call, new IOException(e));
        }
    }

    public final void parseSuggestions(final XmlPullParser parser) {
        final View view = fragment.getView();
        if (view == null)
            return;

        try {
            int eventType = parser.getEventType();
            final ArrayList arrayList = new ArrayList();

            // The history hit goes first and does not count toward the limit.
            final String localHit = fragment.findHistoryValue(context, query);
            if (!TextUtils.isEmpty(localHit))
                arrayList.add(localHit);

            final int suggestionCountLimit = context
                    .getResources()
                    .getInteger(R.integer.suggestion_count_limit);
            int itemCount = 0;
            while (eventType != XmlPullParser.END_DOCUMENT
                    && itemCount < suggestionCountLimit) {
                // Event type 2 is XmlPullParser.START_TAG. A value already in the list is skipped
                // and not counted, which also drops duplicates of the history hit.
                if (eventType == 2 && "suggestion".equals(parser.getName())) {
                    final String value = parser.getAttributeValue(null, "data");
                    if (!arrayList.contains(value)) {
                        arrayList.add(value);
                        ++itemCount;
                    }
                }
                eventType = parser.next();
            }

            fragment.pageCache.put(query, arrayList);
            fragment.bindSuggestionItems(context, view, arrayList);
        } catch (final Throwable e) {
            ObjectUtils.showMessage(context, AnimUtils.formatMessage(context,
                    R.string.search_failure_msg, R.string.launcher_regexp,
                    R.string.launcher_name));
        }
        fragment.active = true;
    }

    @Override
    public final void handleFailure(final Call call, final IOException e) {
        final View view = fragment.getView();
        if (view == null)
            return;

        // Binds an empty list in place of results.
        fragment.bindSuggestionItems(context, view, new ArrayList());

        fragment.active = true;
    }
}
