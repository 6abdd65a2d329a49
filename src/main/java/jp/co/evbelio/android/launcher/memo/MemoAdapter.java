/*
 * Adapts a list of Memo objects to two-line list rows. Each row shows the memo's text as the
 * title, or the blank resource string when the text is empty. The summary shows the memo's update
 * time, formatted with the system's long date format followed by its time format. The list passed
 * in is stored as is, so getCount and getItem always read the caller's current list contents.
 */
package jp.co.evbelio.android.launcher.memo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.List;

import unnamed.HostActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Memo;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Memo list adapter.
 */
class MemoAdapter extends BaseAdapter {
    public static final String TAG = MemoAdapter.class.getName();
    private final DateFormat mDateFormat;
    private final DateFormat mTimeFormat;
    private final List<Memo> mMemos;

    /**
     * Constructor.
     *
     * @param activity Activity.
     * @param memos    Memo.
     */
    MemoAdapter(final HostActivity activity, final List<Memo> memos) {
        Log.d(TAG);

        // Prepared. A date format for UI.
        final Context context = activity.getApplicationContext();
        // Both formats are fetched once here, so a later change to the device's date or time
        // format settings is not seen until a new adapter is built.
        mDateFormat = android.text.format.DateFormat.getLongDateFormat(context);
        mTimeFormat = android.text.format.DateFormat.getTimeFormat(context);

        // Memo.
        mMemos = memos;
    }

    @Override
    public Memo getItem(final int position) {
        return mMemos.get(position);
    }

    @Override
    public int getCount() {
        return mMemos.size();
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids shift when memos are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // No view is created when the context is no longer available.
        final Context context = ContextGetter.get(parent);
        // Returning null here means no row is produced for this position.
        if (null == context) {
            return null;
        }

        // Create a view if convertView is null.
        if (null == convertView) {
            // A recycled convertView still holds the old row's text, but both fields are
            // overwritten below, so stale values never show.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_two_line, parent, false);
        }

        // Memo.
        final Memo memo = getItem(position);

        // Text.
        final String text = TextUtils.isEmpty(memo.getText()) ? context.getResources().getString(R.string.blank) : memo.getText();

        // Date.
        final String date = String.format("%s %s", mDateFormat.format(memo.getUpdatedAt()), mTimeFormat.format(memo.getUpdatedAt()));

        // Update views.
        ((TextView) convertView.findViewById(android.R.id.title)).setText(text);
        ((TextView) convertView.findViewById(android.R.id.summary)).setText(date);

        return convertView;
    }
}
