/*
 * Fills a single-choice list dialog with one row per entry. Each row shows the entry's label, a
 * radio button that is checked only when the row's position equals the index given at
 * construction, and an icon loaded asynchronously beside the label. Icons come from iconKeys at
 * the same position as entries, so the two lists must line up position for position. Each inflated
 * row keeps its own string tag, and every bind cancels requests under that tag before starting a
 * new one, so a pending load meant for a recycled row's earlier position is dropped.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class AppsChooserAdapter extends ArrayAdapter<CharSequence> {

    public static final String TAG = AppsChooserAdapter.class.getName();

    /**
     * Shared by all instances of the adapter, so two rows inflated in the same millisecond still
     * get different tags, because the counter suffix differs.
     */
    private static final AtomicLong sTagCounter = new AtomicLong();

    private final LayoutInflater mInflater;
    private final CharSequence[] mEntries;
    /**
     * Parallel to mEntries. A null pair means the row gets no icon. Otherwise the first value
     * becomes the icon URI's authority and the second becomes its path.
     */
    private final List<Pair<String, String>> mIconKeys;
    private int mIconSize;
    /**
     * Position of the preselected row. A value outside 0 to count minus 1 leaves every radio
     * button unchecked.
     */
    private int mIndex;

    public AppsChooserAdapter(@NonNull Context context, @NonNull CharSequence[] entries, @NonNull List<Pair<String, String>> iconKeys, int index) {
        super(context, R.layout.dialog_setting_startup_app, entries);
        Log.d(TAG);

        mInflater = LayoutInflater.from(context);
        mEntries = entries;
        mIconKeys = iconKeys;
        // The same pixel size is used for both the icon's width and its height.
        mIconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size_small);
        mIndex = index;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        Context applicationContext = getContext().getApplicationContext();
        String tag;
        if (view == null) {
            // A timestamp string with a running count is made once per inflated view and kept as its tag. It follows
            // the view when the view is recycled, so it can identify that row's icon request.
            tag = Long.valueOf(System.currentTimeMillis()).toString() + "-" + sTagCounter.getAndIncrement();
            view = mInflater.inflate(R.layout.dialog_setting_startup_app, parent, false);
            view.setTag(tag);
        } else {
            // Recycled rows come back carrying the tag set when they were inflated, so this cast
            // relies on the view having been created by this method.
            tag = (String) view.getTag();
        }

        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(mEntries[position]);
        textView.setVisibility(View.VISIBLE);

        RadioButton radio = view.findViewById(R.id.radio);
        // Both states are set explicitly, because a recycled row keeps the checked state of the
        // position it showed before.
        if (mIndex == position) {
            radio.setChecked(true);
        } else {
            radio.setChecked(false);
        }

        TextViewTarget target = new TextViewTarget(textView, Gravity.START | Gravity.LEFT, mIconSize, mIconSize, 0);

        // This throws when iconKeys is shorter than entries, so the list must have one element for
        // every entry.
        Pair<String, String> pair = mIconKeys.get(position);
        // Cancelling first drops any pending icon load for the position this view showed before it
        // was recycled.
        PicassoManager.getInstance().cancelTag(tag);
        if (pair != null) {
            Uri iconUri = new Uri.Builder().scheme("app").authority(pair.first).path(pair.second).build();
            PicassoManager.getInstance().loadIcon(applicationContext, iconUri, tag).into(target);
        } else {
            // Clearing the drawable removes any icon left over from the row's previous position.
            target.setDrawable(null);
        }
        return view;
    }
}
