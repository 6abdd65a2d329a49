package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import jp.co.evbelio.android.launcher.model.PlusIconSet;

/**
 * The plus-icon sets, each shown by its set image, after a first row that opens the icon sets of
 * the theme store (PlusIconItemClickListener). The selected set (c, its theme id) gets the
 * screen's background colour (d) behind it.
 */
public final class IconSetAdapter extends BaseAdapter {
    public final Context context;
    public final List<PlusIconSet> sets;
    /** Theme id of the selected set. */
    public String c;
    /** Background colour of the selected row. */
    public int d;

    public IconSetAdapter(Context context, List<PlusIconSet> sets) {
        this.context = context;
        this.sets = sets;
    }

    @Override
    public int getCount() {
        return this.sets.size() + 1;
    }

    @Override
    public Object getItem(int index) {
        return index == 0 ? null : this.sets.get(index - 1);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        final ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(this.context);
        imageView.setAdjustViewBounds(true);
        if (index == 0) {
            Picasso.get().cancelRequest(imageView);
            imageView.setImageResource(jp.co.evbelio.android.launcher.R.drawable.ic_page_add_24dp);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            return imageView;
        }
        final PlusIconSet set = this.sets.get(index - 1);
        final String image = set.getSetIconImage();
        if (!TextUtils.isEmpty(image)) {
            Picasso.get().load(new File(image)).into(imageView);
        } else {
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        imageView.setBackgroundColor(TextUtils.equals(this.c, set.getThemeId()) ? this.d : Color.TRANSPARENT);
        return imageView;
    }
}
