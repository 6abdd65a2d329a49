/*
 * Binds a list of DiyItem entries into RecyclerView rows, each a label with an optional top icon
 * and a selection badge, and lets callers change an item's selected flag. setSelected updates item
 * state and calls notifyItemChanged, which makes RecyclerView call onBindViewHolder again, where
 * the badge colors and text are read back from that item. Clicks on a label are handed to an
 * ActionClickListener2 built with mode 1, this adapter and the bound item. clear dismisses
 * whatever dialog is held in the dialog field.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.home.screen.ScreenTextView;
import androidx.appcompat.app.AlertDialog;
import jp.co.evbelio.android.launcher.R;

public final class DiyItemListAdapter extends BaseDiyAdapter implements Clearable {
    public final static int viewType = 0;
    public AlertDialog dialog;
    public DiyItemListAdapter(BaseActivity baseActivity, List arrayList, int i, int i2) {
        super(baseActivity, arrayList, i, i2);
    }

    /**
     * Compares the argument with each item's titleResId, not with an adapter index, and updates
     * every match, so duplicate titles all change; items that are not selectable are skipped and
     * their rows are not refreshed.
     */
    public final void setSelected(int position, boolean z) {
        int i = 0;
        while (true) {
            ArrayList arrayList = this.items;
            if (i >= arrayList.size()) {
                return;
            }
            DiyItem diyItem = (DiyItem) arrayList.get(i);
            if (diyItem.titleResId == position) {
                if (diyItem.selectable) {
                    diyItem.selected = z;
                    // notifyItemChanged makes RecyclerView rebind row i, which redraws the badge
                    // from the new selected flag.
                    notifyItemChanged(i);
                }
            }
            i++;
        }
    }

    @Override
    public final void clear() {
        // Dismissing and then clearing the field makes a second clear call do nothing.
        AlertDialog diyItemClickDialogHandler = this.dialog;
        if (diyItemClickDialogHandler != null) {
            diyItemClickDialogHandler.dismiss();
            this.dialog = null;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same list_item layout and a DiyItemViewHolder.
        View inflate = inflater.inflate(R.layout.list_item, viewGroup, false);
        return new DiyItemViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        DiyViewHolder diyViewHolder = (DiyViewHolder) holder;
        // Holders of any other type are left unbound.
        if (!(diyViewHolder instanceof DiyItemViewHolder)) {
            return;
        }
        DiyItemViewHolder itemViewHolder = (DiyItemViewHolder) diyViewHolder;
        TextView textView = itemViewHolder.label;
        final DiyItem diyItem = (DiyItem) this.items.get(position);
        if (diyItem instanceof DiyCardItem) {
            textView.setText(((DiyCardItem) diyItem).title);
        }
        Context context = this.context;
        if (diyItem instanceof DiyCardItem) {
            DiyCardItem iconItem = (DiyCardItem) diyItem;
            Resources resources = context.getResources();
            int i2 = iconItem.iconRes;
            ThreadLocal threadLocal = ColorHolder.typedValue;
            Drawable drawable = resources.getDrawable(i2, null);
            if (drawable != null) {
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set here to iconWidth by iconHeight; the icon sits above the label text.
                drawable.setBounds(0, 0, iconWidth, iconHeight);
                textView.setCompoundDrawables(null, drawable, null, null);
            }
        }
        boolean z = diyItem.selectable;
        boolean z2 = diyItem.selected;
        ScreenTextView screenTextView = itemViewHolder.badge;
        // Non-selectable items take no space for the badge (GONE).
        if (z) {
            screenTextView.setVisibility(View.VISIBLE);
            Resources resources2 = context.getResources();
            // Selected and unselected badges differ in background color and text but share the
            // nav_bar_bg text color.
            if (z2) {
                ThreadLocal threadLocal2 = ColorHolder.typedValue;
                screenTextView.setTextBackgroundColor(resources2.getColor(R.color.logo_selected_base, null));
                screenTextView.setTextColor(resources2.getColor(R.color.nav_bar_bg, null));
                screenTextView.setText(R.string.localized_e8fae700e8c1c7b56aeb4128a3531164);
            } else {
                ThreadLocal threadLocal3 = ColorHolder.typedValue;
                screenTextView.setTextBackgroundColor(resources2.getColor(R.color.logo_unselected_base, null));
                screenTextView.setTextColor(resources2.getColor(R.color.nav_bar_bg, null));
                screenTextView.setText(R.string.localized_41c8afef0b6a138887a8e236b5e6f90d);
            }
        } else {
            screenTextView.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so a recycled row always carries the item it
        // now shows.
        textView.setOnClickListener(new ActionClickListener2(1, this, diyItem));
    }
}
