package unnamed;

import android.icu.text.AlphabeticIndex;

import java.text.Collator;
import java.util.Comparator;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Orders drawer items by the alphabetic-index bucket of their title (the locale's script and
 * Latin letters each get their buckets), then by the collator within a bucket.
 */
public final class AlphabetComparator implements Comparator<Item> {
    public final AlphabeticIndex<String> index;
    public final int bucketCount;
    public final Collator collator;

    public AlphabetComparator(AlphabeticIndex<String> index, int bucketCount, Collator collator) {
        this.index = index;
        this.bucketCount = bucketCount;
        this.collator = collator;
    }

    @Override
    public int compare(Item a, Item b) {
        final String titleA = String.valueOf(a.getTitle());
        final String titleB = String.valueOf(b.getTitle());
        final int bucketA = this.index.getBucketIndex(titleA);
        final int bucketB = this.index.getBucketIndex(titleB);
        if (bucketA != bucketB) {
            return Integer.compare(bucketA, bucketB);
        }
        return this.collator.compare(titleA, titleB);
    }
}
