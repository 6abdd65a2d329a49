package unnamed;

/**
 * Holder whose item view is the binding's root. The binding stays reachable for later binding.
 */
public final class ItemHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemBinding params;

    public ItemHolder(ItemBinding params) {
        super(params.root);
        this.params = params;
    }
}
