package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.edit.widget.WidgetPreviewer;

/**
 * The sub-list panel of the edit list (the "touch" view): the plus widgets' previews, shown and
 * hidden again by the plus widget row (open), as the widget list's WidgetPreviewer does for an
 * app's widgets. listRef holds the panel weakly for the list adapter, which hides it before
 * running another action.
 */
public final class TouchHelper extends WidgetPreviewer {
    public final Context context;
    public final View touchView;
    public Reference listRef;

    public TouchHelper(Context context, View touchView) {
        super(context, (RecyclerView) touchView);
        this.context = context;
        this.touchView = touchView;
        this.listRef = new WeakReference<>(touchView);
    }

    public void attach(BaseActivity activity, Fragment fragment, View root, RecyclerView list) {
        ((RecyclerView) this.touchView).setLayoutManager(new LinearLayoutManager(this.context));
    }

    public void open(SubListRequest request) {
        toggle(request);
    }
}
