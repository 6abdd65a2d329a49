package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A tap on a home menu row launches the row's item (by its uuid), as a tap on a home icon does.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final Context context;
    public final String uuid;
    public final String key;

    public MenuItemClickListener(BaseActivity activity, Context context, String uuid, String key) {
        this.activity = activity;
        this.context = context;
        this.uuid = uuid;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        new ItemLauncher(activity, uuid).launchItem(view);
    }
}
