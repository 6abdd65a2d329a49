package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;

import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;

/**
 * The icon grid of an icon set's detail screen (IconSetDetailCallback builds it; the first commit
 * named it IconSetAdapter, the name the plus-icon picker's set list also holds). Each cell shows
 * one icon of detail.icons (an image URL), from the downloaded copy once there is one
 * (downloaded_icons/<set id>/<base name>.png, the file the download writes; the fragment's
 * adapter.notifyDataSetChanged() then redraws it); a tap goes to the download action.
 */
public final class IconSetDetailAdapter extends RecyclerView.Adapter<IconSetDetailAdapter.ViewHolder> {
    public final BaseActivity activity;
    public final String setId;
    public final IconSetDetailGson.Detail detail;
    public final IconDownloadAction action;

    public IconSetDetailAdapter(BaseActivity activity, String setId, IconSetDetailGson.Detail detail, IconDownloadAction action) {
        this.activity = activity;
        this.setId = setId;
        this.detail = detail;
        this.action = action;
    }

    @Override
    public int getItemCount() {
        return this.detail.icons == null ? 0 : this.detail.icons.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String iconUrl = this.detail.icons.get(position);
        final Context context = this.activity.getApplicationContext();
        if (ComponentHolder.hasCachedIcon(context, this.setId, iconUrl)) {
            File iconsDir = new File(context.getDir("downloaded_icons", Context.MODE_PRIVATE), this.setId);
            Picasso.get().load(new File(iconsDir, ComponentHolder.iconFileName(iconUrl))).into(holder.imageView);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            Picasso.get().load(iconUrl).into(holder.imageView);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.confirmIconDownload(holder.getBindingAdapterPosition(), iconUrl);
            }
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
