/*
 * RecyclerView view holder for one memory-release app row; it keeps the generated binding whose
 * root view it wraps.
 */
package unnamed;

import jp.co.evbelio.android.launcher.databinding.MemoryReleaseApplicationInfoItemBinding;

public final class MemoryReleaseAppInfoHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MemoryReleaseApplicationInfoItemBinding params;

    public MemoryReleaseAppInfoHolder(MemoryReleaseApplicationInfoItemBinding params) {
        super(params.root);
        this.params = params;
    }
}
