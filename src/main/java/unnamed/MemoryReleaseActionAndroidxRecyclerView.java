package unnamed;

// Library internals moved out of MemoryReleaseAction. Not in the build (README, "Not in the build").

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView's ConcatAdapter.getAdapters() (its controller's copy of the child adapters), which R8
 * inlined into MemoryReleaseAction's refresh kind; moved out verbatim (the kind now calls
 * getAdapters()). Not in the build (README, "Not in the build").
 */
final class MemoryReleaseActionAndroidxRecyclerView {
    static List adapters(RecyclerAdapter recyclerAdapter) {
                    ArrayList entries = (ArrayList) recyclerAdapter.controller.entries;
                    List adapters;
                    if (entries.isEmpty()) {
                        adapters = Collections.EMPTY_LIST;
                    } else {
                        ArrayList mapped = new ArrayList(entries.size());
                        int size = entries.size();
                        int position = 0;
                        while (position < size) {
                            Object entry = entries.get(position);
                            position++;
                            mapped.add(((AdapterEntry) entry).adapter);
                        }
                        adapters = mapped;
                    }
        return adapters;
    }
}
