package unnamed;

// refreshData() of unnamed.ComponentAdapter (moved out verbatim): no file calls it and no
// interface of the hub declares it; its owner type (ListController) is in no file.
// Not in the build (README, "Not in the build").

final class ComponentAdapterUnmade {
    public void refreshData() {
        ((ListController) this.owner).listView.refresh();
    }
}
