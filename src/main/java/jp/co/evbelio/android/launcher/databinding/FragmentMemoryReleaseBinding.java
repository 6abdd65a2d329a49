/*
 * Binding holder for the memory-release screen. The constructor looks up each child view by ID in
 * the inflated root, and inflate performs the inflation and wraps the result. Every view field is
 * set once and never changes. lifecycleOwner is the only mutable field, and the fragment sets it
 * afterward through setLifecycleOwner.
 */
package jp.co.evbelio.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.lifecycle.LifecycleOwner;

import jp.co.evbelio.android.launcher.R;

/**
 * Holds the views of fragment_memory_release.xml, looked up by id when the layout is inflated.
 */
public class FragmentMemoryReleaseBinding {
    public final View root;
    /** The owner the fragment binds its view lifecycle to. */
    public LifecycleOwner lifecycleOwner;
    public final CircularProgressIndicator progressIndicator;
    public final TextView scoreText;
    public final TextView usageText;
    public final FrameLayout nativeAdContainer;
    public final RecyclerView appList;
    public final FrameLayout bannerContainer;
    public final Button releaseButton;
    public final FrameLayout tutorialOverlay;

    /**
     * findViewById returns null for an ID the layout lacks, so any field can be null if the layout
     * omits that view.
     */
    public FragmentMemoryReleaseBinding(View root) {
        this.root = root;
        this.progressIndicator = root.findViewById(R.id.progressIndicator);
        this.scoreText = root.findViewById(R.id.scoreText);
        this.usageText = root.findViewById(R.id.usageText);
        this.nativeAdContainer = root.findViewById(R.id.nativeAdContainer);
        this.appList = root.findViewById(R.id.appList);
        this.bannerContainer = root.findViewById(R.id.bannerContainer);
        this.releaseButton = root.findViewById(R.id.releaseButton);
        this.tutorialOverlay = root.findViewById(R.id.tutorialOverlay);
    }

    /**
     * When attachToParent is true, LayoutInflater returns the parent rather than the inflated
     * layout, so root is the parent; the lookups still find the views because they are now
     * children of it.
     */
    public static FragmentMemoryReleaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentMemoryReleaseBinding(inflater.inflate(R.layout.fragment_memory_release, parent, attachToParent));
    }

    /**
     * Only stored; nothing in this class reads it.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }
}
