package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import io.realm.Realm;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Item views of SelectAppFragment's pages: the app's icon and title (white on a dark
 * background), activated when the app is already in the folder parentKey names.
 */
public final class ParentItemCallback implements DockItemCallback {
    public final Context context;
    public final String parentKey;
    public final boolean darkTheme;
    public final Set<String> keysInParent = new HashSet<>();

    public ParentItemCallback(Context context, String parentKey, boolean darkTheme) {
        this.context = context;
        this.parentKey = parentKey;
        this.darkTheme = darkTheme;
        if (TextUtils.isEmpty(parentKey)) {
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            Item parent = realm.where(Item.class).equalTo("key", parentKey).findFirst();
            if (parent != null) {
                for (Item child : parent.getItems()) {
                    keysInParent.add(child.getKey());
                }
            }
        }
    }

    @Override
    public View createItemView(BaseActivity activity, Item item, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_select_app, parent, false);
        TextView title = view.findViewById(R.id.title);
        title.setText(item.getTitle());
        title.setTextColor(darkTheme ? Color.WHITE : Color.BLACK);
        PackageManager pm = context.getPackageManager();
        try {
            ImageView icon = view.findViewById(R.id.icon);
            icon.setImageDrawable(pm.getActivityIcon(Intent.parseUri(item.getIntent(), 0)));
        } catch (Exception ignored) {
            // Without a resolvable activity the icon stays empty.
        }
        view.setActivated(keysInParent.contains(item.getKey()));
        return view;
    }
}
