/*
 * Binding holder for one ad row in the memory-release list, exposing the root and the frame where
 * an ad view goes.
 */
package jp.co.evbelio.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.co.evbelio.android.launcher.R;

/**
 * Holds the views of memory_release_ad_item.xml, looked up by id when the layout is inflated.
 */
public class MemoryReleaseAdItemBinding {
    public final View root;
    public final FrameLayout container;

    public MemoryReleaseAdItemBinding(View root) {
        this.root = root;
        this.container = root.findViewById(R.id.container);
    }

    /**
     * With attachToParent true, root becomes the parent, since LayoutInflater returns it.
     */
    public static MemoryReleaseAdItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MemoryReleaseAdItemBinding(inflater.inflate(R.layout.memory_release_ad_item, parent, attachToParent));
    }
}
