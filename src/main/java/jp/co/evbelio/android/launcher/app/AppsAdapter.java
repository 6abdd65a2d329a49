/*
 * Shows resolved activities as text rows, each with a small icon on the start side. Titles are
 * computed on first use and cached by composite key. A title that the constructor found on more
 * than one activity of the same package is expanded with the package and activity names. Icons
 * load asynchronously through PicassoManager, tagged per inflated row view, so a recycled row
 * cancels its earlier request first.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

public class AppsAdapter extends ArrayAdapter<ResolveInfo> {
    public static final String TAG = AppsAdapter.class.getSimpleName();

    private final LayoutInflater mInflater;
    /**
     * Title cache keyed by the activity's composite key, filled in loadTitle.
     */
    private final HashMap<String, String> mTitles;
    /**
     * Titles shared by two activities of the same package, each listed once.
     */
    private final List<String> mOverlapTitle;
    /**
     * Picasso tags keyed by the row view's hashCode, one per inflated view.
     */
    private final SparseArray<String> mPicassoTags;

    /**
     * Pixel size used for both width and height of the row icon.
     */
    private int mIconSize;

    /**
     * コンストラクタ。
     */
    public AppsAdapter(Context context, List<ResolveInfo> items) {
        super(context, R.layout.dialog_item, items);

        Log.d(TAG);

        mInflater = LayoutInflater.from(context);
        mTitles = new HashMap<>();
        mOverlapTitle = new ArrayList<>();

        Map<String, ActivityInfo> resolveMap = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : items) {
            String title = AppsLoader.loadTitle(pm, info.activityInfo);
            // Each title is compared only with the activity last stored under it. If app A has two
            // "Settings" activities, the title is marked as overlapping; if a "Settings" activity
            // from package B comes next, it replaces the stored entry instead.
            ActivityInfo a = resolveMap.get(title);
            if (a != null && TextUtils.equals(info.activityInfo.packageName, a.packageName)) {
                if (!mOverlapTitle.contains(title)) {
                    mOverlapTitle.add(title);
                }
            } else {
                resolveMap.put(title, info.activityInfo);
            }
        }
        mIconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size_small);
        mPicassoTags = new SparseArray<>();
    }

    /**
     * 各アイテムの View を作成して返します。
     *
     * @param position 配列インデックス
     * @param convertView 既存の View
     * @param parent 親となる ViewGroup
     * @return position 番目のアイテムの View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        String picassoTag;
        if (convertView == null) {
            // The tag is the current milliseconds plus the number of tags so far, so views
            // inflated within the same millisecond still get distinct tags.
            picassoTag = Long.valueOf(System.currentTimeMillis()).toString() + "_" + mPicassoTags.size();
            view = mInflater.inflate(R.layout.dialog_item, parent, false);
            mPicassoTags.put(view.hashCode(), picassoTag);
        } else {
            view = convertView;
            // A recycled view gets back the tag it was given when it was inflated.
            picassoTag = mPicassoTags.get(view.hashCode());
        }

        ResolveInfo info = getItem(position);
        ActivityInfo act;
        if (info == null) {
            return view;
        } else {
            act = info.activityInfo;
        }

        TextView textView = (TextView)view;

        // タイトルをセットする。
        String title = loadTitle(info);
        textView.setText(title);

        // アイコンをセットする。
        int w = mIconSize;
        int h = mIconSize;
        TextViewTarget target = new TextViewTarget(
                textView, Gravity.START, w, h, 0
        );

        Context context = mInflater.getContext().getApplicationContext();
        // The row's previous request is cancelled before a new one starts, so a late icon cannot
        // land on a reused row.
        PicassoManager.getInstance().cancelTag(picassoTag);

        Uri uri = new Uri.Builder()
                .scheme("app")
                .authority(act.packageName)
                .path(act.name)
                .build();
        PicassoManager.getInstance().loadIcon(context, uri, picassoTag).into(target);

        return view;
    }

    private String loadTitle(ResolveInfo info) {
        String key = CompositeKey.join(
                info.activityInfo.packageName,
                info.activityInfo.name
        );

        String title = mTitles.get(key);
        // An empty cached title counts as a miss, so it is loaded again each time.
        if (TextUtils.isEmpty(title)) {
            title = AppsLoader.loadTitle(getContext().getPackageManager(), info.activityInfo);
            // Overlapping titles are formatted with the package and activity names from the string
            // resource, and the formatted text is what gets cached.
            if (mOverlapTitle.contains(title)) {
                title = Res.getString(
                        getContext(), R.string.app_select_title_overlap,
                        title, info.activityInfo.packageName, info.activityInfo.name
                );
            }
            mTitles.put(key, title);
        }
        return title;
    }
}
