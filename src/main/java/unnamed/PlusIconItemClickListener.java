/*
 * Handles taps in the plus-icon picker, with behaviour fixed by the mode given at construction.
 * Mode 0 is the icon-set list: row 0 opens the themes screen, and any other row selects the set at
 * that row minus one. Any other mode is the icon-file list. There the tapped file is decoded to a
 * bitmap and handed back to the host activity as its result, which then finishes. If decoding
 * fails, a failure message is shown instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectActivity;
import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectFragment;
import jp.co.evbelio.android.launcher.model.PlusIconSet;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

public final class PlusIconItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final PlusIconSelectFragment fragment;

    public PlusIconItemClickListener(PlusIconSelectFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Only mode 0 has its own case; every other mode value takes the default branch.
        switch (this.mode) {
            case 0:
                if (position == 0) {
                    Context hostContext = this.fragment.getHostActivity();
                    // The themes screen opens only when the host is a PlusIconSelectActivity; in
                    // any other host, a tap on row 0 does nothing.
                    if (hostContext instanceof PlusIconSelectActivity) {
                        Context context = hostContext.getApplicationContext();
                        if (context != null) {
                            Intent intent = new Intent(context, ThemesActivity.class);
                            // The extras pass display type 5, and the plus-icon tag and name come
                            // from string resources resolved against the application context.
                            intent.putExtra("themeDisplayType", 5);
                            intent.putExtra("tag", context.getString(R.string.plus_icon_tag));
                            intent.putExtra("name", context.getString(R.string.icon_option_plus));
                            Utf8Processor.startActivitySafely(hostContext, intent, -1);
                        }

                    }

                } else {
                    // The first row opens the theme list, so icon sets start at index 1
                    PlusIconSet iconSet = this.fragment.iconSets.get(position - 1);
                    String key = iconSet.getKey();
                    this.fragment.selectIconSet(key);
                }
                break;
            default:
                // Here the position indexes iconFiles directly, with no offset for a leading row
                // as in mode 0.
                File iconFile = this.fragment.iconFiles.get(position);
                iconFile.getAbsolutePath();
                // decodeFile gives null when the file is missing or cannot be decoded, which sends
                // control to the message branch below.
                Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                if (bitmap != null) {
                    Intent intent = new Intent();
                    intent.putExtra("icon", bitmap);
                    // The set id and file name go into the result only when a set key has been
                    // chosen. With an empty or null key, only the bitmap is returned.
                    if (!TextUtils.isEmpty(this.fragment.selectedKey)) {
                        intent.putExtra("iconSetId", this.fragment.selectedKey);
                        intent.putExtra("iconFileName", iconFile.getName());
                    }

                    // If the fragment is no longer attached, getActivity is null and the decoded
                    // bitmap is simply dropped: no result is set and nothing finishes.
                    if (this.fragment.getActivity() != null) {
                        this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        this.fragment.getActivity().finish();
                    }
                } else if (this.fragment.getContext() != null) {
                    Context context = this.fragment.getContext();
                    String message = AnimUtils.formatMessage(context, R.string.failed, R.string.load_list, R.string.try_again);
                    ObjectUtils.showMessage(context, message);
                }

        }

    }
}
