package jp.co.evbelio.android.launcher.old.home.deco;

/**
 * DecoTabFragment.onDestroyView's copy of Material's TabLayoutMediator.detach() (its private
 * fields through R8 names), moved out verbatim: the fragment calls the real detach(). Not in the
 * build (README, "Not in the build").
 */
final class DecoTabFragmentMaterial {
    void onDestroyView(Object mediator) {
        // attached is cleared at the end, so a second call does nothing.
        if (mediator.attached) {
            // Unregister the adapter data observer
            RecyclerView.Adapter adapter = (RecyclerView.Adapter) mediator.adapter;
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver((AdapterObserver) mediator.adapterObserver);
                mediator.adapterObserver = null;
            }
            // Unregister the selected tab listener
            ((TabLayout) mediator.tabLayout).L
                .remove(mediator.tabSelectedListener);
            // Unregister the page change callback
            ((ArrayList) ((ViewPager2) mediator.viewPager).c.b).remove(mediator.pageCallback);
            mediator.tabSelectedListener = null;
            mediator.pageCallback = null;
            mediator.adapter = null;
            mediator.attached = false;
        }
    }
}
