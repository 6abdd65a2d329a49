/*
 * List adapter that shows one image per File: each row inflates the backup image item layout or
 * reuses the recycled row, and Picasso loads that file into the row's image view.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileImageAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Stores the caller's list itself, so changes to it appear after notifyDataSetChanged.
     */
    public final List files;

    public FileImageAdapter(final Context context, final ArrayList images) {
        this.context = context;
        this.files = images;
    }

    @Override
    public final int getCount() {
        return this.files.size();
    }

    @Override
    public final Object getItem(final int index) {
        return (File) this.files.get(index);
    }

    @Override
    public final long getItemId(final int index) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return index;
    }

    @Override
    public final View getView(final int index, final View convertView, final ViewGroup parent) {
        final View rootView;
        if (convertView == null) {
            rootView = LayoutInflater.from(this.context)
                    .inflate(R.layout.backup_image_list_item, parent, false);
        } else {
            rootView = convertView;
        }

        final ImageView imageView = rootView.findViewById(R.id.backup_image);
        final File file = (File) this.files.get(index);

        // Picasso loads asynchronously, so the row is returned before its image appears.
        Picasso.get()
                .load(file)
                .into(imageView);

        return rootView;
    }
}
