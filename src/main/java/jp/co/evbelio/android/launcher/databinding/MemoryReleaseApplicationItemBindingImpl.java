/*
 * Binds a card list item holding an icon image and two text views, with no data variables, so a
 * binding pass only clears the dirty flag. The static id table puts three views at slots 1 to 3 of
 * the bindings array, and slot 0 holds the root card. The private constructor casts those slots
 * into the base class fields, then marks everything dirty. invalidateAll sets the flag and
 * requests a rebind, executeBindings resets it to zero, and hasPendingBindings reports whether it
 * is nonzero.
 */
package jp.co.evbelio.android.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.evbelio.android.launcher.R;

public class MemoryReleaseApplicationItemBindingImpl extends MemoryReleaseApplicationItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 1 to 3 must match the bindings[] casts in the private constructor; mapBindings
        // is asked for 4 slots so that index 0 can hold the root.
        sViewsWithIds.put(R.id.applicationIconImageView, 1);
        sViewsWithIds.put(R.id.applicationNameTextView, 2);
        sViewsWithIds.put(R.id.applicationStopTextView, 3);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public MemoryReleaseApplicationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MemoryReleaseApplicationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under this object's lock here, as it is in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so every id is reported as accepted without storing
        // anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
