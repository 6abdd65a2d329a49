/*
 * Binding holder for one application row in the memory-release list, exposing the row's icon and
 * name views.
 */
package jp.co.evbelio.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;

/**
 * Holds the views of memory_release_application_item.xml, looked up by id when the layout is inflated.
 */
public class MemoryReleaseApplicationItemBinding {
    public final View root;
    public final ImageView applicationIconImageView;
    public final TextView applicationNameTextView;

    /**
     * Each field is null if the layout lacks its ID.
     */
    public MemoryReleaseApplicationItemBinding(View root) {
        this.root = root;
        this.applicationIconImageView = root.findViewById(R.id.applicationIconImageView);
        this.applicationNameTextView = root.findViewById(R.id.applicationNameTextView);
    }

    /**
     * With attachToParent true, root becomes the parent, since LayoutInflater returns the parent
     * rather than the inflated row.
     */
    public static MemoryReleaseApplicationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MemoryReleaseApplicationItemBinding(inflater.inflate(R.layout.memory_release_application_item, parent, attachToParent));
    }
}
