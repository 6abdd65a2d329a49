package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// 아이콘과 제목을 갖는 목록용 holder
public final class IconTitleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView; // 제목을 보여주는 text view
    public ImageView iconView; // 아이콘을 보여주는 image view

    /**
     * Both views start as null and must be assigned before binding.
     */
    public IconTitleViewHolder(View view) {
        super(view);
    }
}
