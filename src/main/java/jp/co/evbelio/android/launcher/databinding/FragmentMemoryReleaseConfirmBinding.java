/*
 * Binding holder for the memory-release confirmation screen. The constructor finds the message and
 * the two buttons by ID in the inflated root, and inflate creates the layout and wraps it.
 * lifecycleOwner is the only field set after construction.
 */
package jp.co.evbelio.android.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import jp.co.evbelio.android.launcher.R;

/**
 * Holds the views of fragment_memory_release_confirm.xml, looked up by id when the layout is inflated.
 */
public class FragmentMemoryReleaseConfirmBinding {
    public final View root;
    /** The owner the fragment binds its view lifecycle to. */
    public LifecycleOwner lifecycleOwner;
    public final TextView messageText;
    public final Button positiveButton;
    public final Button negativeButton;

    /**
     * A view missing from the layout leaves its field null.
     */
    public FragmentMemoryReleaseConfirmBinding(View root) {
        this.root = root;
        this.messageText = root.findViewById(R.id.messageText);
        this.positiveButton = root.findViewById(R.id.positiveButton);
        this.negativeButton = root.findViewById(R.id.negativeButton);
    }

    /**
     * With attachToParent true, root is the parent itself, because that is what LayoutInflater
     * returns.
     */
    public static FragmentMemoryReleaseConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentMemoryReleaseConfirmBinding(inflater.inflate(R.layout.fragment_memory_release_confirm, parent, attachToParent));
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }
}
