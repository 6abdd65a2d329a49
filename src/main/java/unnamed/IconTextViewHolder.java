/*
 * RecyclerView holder that looks up the title, icon and optional secondary icon views once, when
 * it is created, so binding code can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import jp.co.evbelio.android.launcher.R;

/**
 * アイコン付きテキスト表示項目
 */
@MainThread
public final class IconTextViewHolder extends RecyclerView.ViewHolder {
    public static final int ITEM_TYPE = 0;

    @NonNull
    public final MaterialTextView titleView;
    @NonNull
    public final ImageView iconView;
    @Nullable
    public final ImageView secondaryIconView;

    public IconTextViewHolder(@NonNull final View itemView) {
        super(itemView);

        this.iconView = itemView.findViewById(R.id.icon);
        // The layout may lack R.id.secondary_icon. findViewById then returns null, so callers must
        // check this field.
        this.secondaryIconView = itemView.findViewById(R.id.secondary_icon);
        this.titleView = itemView.findViewById(R.id.title_text);
    }
}
