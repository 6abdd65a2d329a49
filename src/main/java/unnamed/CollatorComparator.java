package unnamed;

import java.text.Collator;
import java.util.Comparator;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Orders drawer items by title with the locale's collator (kind 0: folders, kind 1: apps).
 */
public final class CollatorComparator implements Comparator<Item> {
    public final Collator collator;
    public final int kind;

    public CollatorComparator(Collator collator, int kind) {
        this.collator = collator;
        this.kind = kind;
    }

    @Override
    public int compare(Item a, Item b) {
        return this.collator.compare(String.valueOf(a.getTitle()), String.valueOf(b.getTitle()));
    }
}
