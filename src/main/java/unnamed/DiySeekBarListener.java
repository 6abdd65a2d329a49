/*
 * Drives a seek bar on the DIY settings fragment. While the thumb moves, onProgressChanged shows
 * the current level in the fragment's label. When the thumb is released, onStopTrackingTouch
 * computes the same level again, logs an analytics event, and then either saves at once or shows a
 * confirmation dialog. The dialog appears only for the icon-size setting, and only while the
 * fragment's dialogComplete flag is false. The level is the progress plus a configured base for
 * icon size, and it becomes -1 when the fragment has no host activity.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;

import android.app.Dialog;
import androidx.core.util.Pair;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.home.diy.DiySeekBarFragment;

public final class DiySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The fragment whose view, host activity, title id, item and dialog field this listener reads
     * and writes.
     */
    public final DiySeekBarFragment fragment;
    /**
     * Used only to format the label text; resources for the level base come from the host
     * activity's application context instead.
     */
    public final Context context;

    public DiySeekBarListener(DiySeekBarFragment self, Context c) {
        fragment = self;
        context = c;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar,
                                        int progress, boolean fromUser) {
        if (seekBar != null) {
            DiySeekBarFragment self = fragment;
            View view = self.getView();
            if (view != null) {
                TextView textView = view.findViewById(R.id.label);
                Context ctx = self.getHostActivity();
                // The level stays -1 when the host activity is gone, so the label then shows -1
                // rather than a level.
                int level = -1;
                if (ctx != null) {
                    Context appCtx = ctx.getApplicationContext();
                    Resources res = appCtx.getResources();
                    // Only the icon-size setting shifts the displayed number. For example, with a
                    // base of 1, progress 4 shows as 5, while other settings show progress 4 as 4.
                    int levelBase =
                            self.getTitleId() == R.string.icon_size ?
                                    res.getInteger(R.integer.diy_seek_level_base) :
                                    0;
                    level = progress + levelBase;
                }

                // The label is looked up on every change, so it always reflects the latest
                // progress.
                textView.setText(context.getString(R.string.diy_level_format,
                                new Object[]{Integer.valueOf(level)}));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar != null) {
            DiySeekBarFragment self = fragment;
            Context ctx = self.getHostActivity();
            if (ctx != null) {
                Context appCtx = ctx.getApplicationContext();
                // The value is derived exactly as in onProgressChanged, so the saved value matches
                // the number last shown in the label.
                int progress = seekBar.getProgress();
                Context ctx2 = self.getHostActivity();
                int value;
                if (ctx2 != null) {
                    Resources res = ctx2.getApplicationContext().getResources();
                    int levelBase = self.getTitleId() ==
                            R.string.icon_size ?
                            res.getInteger(R.integer.diy_seek_level_base) :
                            0;
                    value = progress + levelBase;
                } else {
                    value = -1;
                }

                // A negative value only arises when the host activity has disappeared; in that
                // case nothing is logged or saved.
                if (value >= 0) {
                    Pair item = self.resolveItem();
                    if (item != null) {
                        // Both halves of the resolved pair must be present before the item is
                        // passed on to the dialog listeners or to saveValue.
                        if (item.first != null && item.second != null) {
                            int titleId = self.getTitleId();
                            // The analytics event is logged for each accepted change, whether it
                            // is saved directly or through the dialog.
                            LauncherHelper.logEventWithResources(appCtx, self.getDiyTag(),
                                    R.string.analytics_event_diy_change, R.string.analytics_key_tag);
                            if (!self.dialogComplete && titleId ==
                                    R.string.icon_size) {
                                ObfuscatedCodecHelper builder =
                                new ObfuscatedCodecHelper(ctx, R.style.AppTheme_Dialog_Alert);
                                builder.setTitle(R.string.diy_seek_title);
                                // The OK listener receives the item, the computed value and the
                                // title id; the cancel listener receives only the item.
                                builder.setNeutralButton(android.R.string.ok,
                                new SeekBarDialogClickListener(this, item, value, titleId, 1));
                                builder.setNegativeButton(android.R.string.cancel,
                                new DialogClickListener2(3, this, item));
                                // Any dialog that is still showing is dismissed and cleared first,
                                // so self.dialog never refers to more than one open dialog.
                                Dialog diag = self.dialog;
                                if (diag != null && diag.isShowing()) {
                                    diag = self.dialog;
                                    if (diag != null) {
                                        diag.dismiss();
                                    }

                                    self.dialog = null;
                                }

                                // The reference is kept so that the next release of the thumb can
                                // dismiss this dialog before opening another.
                                self.dialog = builder.show();
                            } else {
                                self.saveValue(item, value, titleId);
                            }
                        }
                    }
                }
            }
        }
    }
}
