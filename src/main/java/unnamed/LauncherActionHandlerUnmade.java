package unnamed;

// onMenuItemClick's case 10 of unnamed.LauncherActionHandler (the plus-icon screen's colour picker
// and delete confirmation), moved out verbatim: no file makes a LauncherActionHandler of kind 10
// (the plus-icon screen's menu, MenuProviderAdapter kind 5, adds no items, and no menu holds the
// item ids 0x7f09003e/0x7f090048), and ColorPickListener and ConfirmClickListener are in no file.
// Not in the build (README, "Not in the build").

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.GridView;

import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectFragment;

final class LauncherActionHandlerUnmade {
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final int kind = this.kind;
        final Object target = this.target;
        boolean b = false;
        switch (kind) {
            case 10: {
                final PlusIconSelectFragment plusIconSelectFragment = (PlusIconSelectFragment)target;
                final int itemId = menuItem.getItemId();
                // Color picker: a grid dialog of colors whose picks are passed to the fragment.
                if (itemId == 2131296318) {
                    final Context context = plusIconSelectFragment.getContext();
                    if (context != null) {
                        final Resources resources = context.getResources();
                        final int dimensionPixelSize = resources.getDimensionPixelSize(2131166531);
                        final int dimensionPixelSize2 = resources.getDimensionPixelSize(2131165305);
                        final int integer = resources.getInteger(2131361998);
                        final ColorAdapter list = new ColorAdapter(context, context.getString(2131887007), 2130903109, context.getColor(2131100748));
                        final GridView view = new GridView(context);
                        view.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
                        view.setNumColumns(integer);
                        view.setHorizontalSpacing(dimensionPixelSize2);
                        view.setVerticalSpacing(dimensionPixelSize2);
                        view.setStretchMode(2);
                        view.setGravity(17);
                        view.setAdapter(list);
                        view.setOnItemClickListener(new ColorPickListener(plusIconSelectFragment, list));
                        final ObfuscatedCodecHelper obfuscatedCodecHelper2 = new ObfuscatedCodecHelper(context, 2131951648);
                        obfuscatedCodecHelper2.setTitle(2131886381);
                        ((AlertDialogParams)obfuscatedCodecHelper2.data).view = view;
                        obfuscatedCodecHelper2.setNegativeButton(android.R.string.cancel, null);
                        plusIconSelectFragment.unusedHolder = obfuscatedCodecHelper2.show();
                    }
                } else {
                    if (itemId != 2131296328) {
                        return b;
                    }
                    final BaseActivity a4 = plusIconSelectFragment.getHostActivity();
                    // The confirmation dialog appears only while a key is selected.
                    if (a4 != null && !TextUtils.isEmpty(plusIconSelectFragment.selectedKey)) {
                        final ObfuscatedCodecHelper obfuscatedCodecHelper3 = new ObfuscatedCodecHelper(a4, 2131951648);
                        obfuscatedCodecHelper3.setMessage(2131887705);
                        obfuscatedCodecHelper3.setPositiveButton(android.R.string.ok, new ConfirmClickListener(plusIconSelectFragment, 1));
                        obfuscatedCodecHelper3.setNegativeButton(android.R.string.cancel, null);
                        obfuscatedCodecHelper3.show();
                    }
                }
                return true;
            }
        }
    }
}
