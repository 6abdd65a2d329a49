package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * The icon sheet's buttons: kind 0 closes it; kind 1 (install) opens the icon's page; kind 2
 * (apply) closes it, the icon being already saved where the sheet got it.
 */
public final class IconDetailSheetClickListener implements View.OnClickListener {
    public final IconDetailBottomSheet sheet;
    public final int kind;

    public IconDetailSheetClickListener(IconDetailBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1 && !TextUtils.isEmpty(sheet.iconUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sheet.iconUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utf8Processor.startActivitySafely(view.getContext(), intent, -1);
        }
        sheet.dismiss();
    }
}
