/*
 * Binding holder for the memory-release list's info row, which exposes the text view showing an
 * application count.
 */
package jp.co.evbelio.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;

/**
 * Holds the views of memory_release_application_info_item.xml, looked up by id when the layout is inflated.
 */
public class MemoryReleaseApplicationInfoItemBinding {
    public final View root;
    public final TextView memoryReleaseApplicationCountTextView;

    /**
     * The text view is null if the layout lacks that ID.
     */
    public MemoryReleaseApplicationInfoItemBinding(View root) {
        this.root = root;
        this.memoryReleaseApplicationCountTextView = root.findViewById(R.id.memoryReleaseApplicationCountTextView);
    }

    /**
     * With attachToParent true, root becomes the parent, since LayoutInflater returns it in that
     * case.
     */
    public static MemoryReleaseApplicationInfoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MemoryReleaseApplicationInfoItemBinding(inflater.inflate(R.layout.memory_release_application_info_item, parent, attachToParent));
    }
}
