/*
 * Holds the cached spans for one key in a sorted TreeSet, with a separate list of ByteRange holes.
 * findSpan returns the stored span that reaches a position, or builds an uncached one that stops
 * where the next stored span starts. getContiguousLength starts from that span at offset 0 and
 * extends through the spans that touch it. isCovered consults only the holes list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.TreeSet;

public final class CacheSpanIndex {
    public final int identifier;
    public final String key;
    public final TreeSet<CachedSpan> spans;
    public CacheMetadata metadata;
    public final ArrayList holes = new ArrayList();

    public CacheSpanIndex(int id, String key, CacheMetadata metadata) {
        this.identifier = id;
        this.key = key;
        this.spans = new TreeSet<>();
        this.metadata = metadata;
    }

    public final long getContiguousLength(long length) {
        ByteUtils.checkArgument(length >= 0);
        CachedSpan span = findSpan(0L, length);
        long spanLength = span.length;
        if (!span.isCached) {
            // An uncached start gives a negative length capped at the request; e.g. a 100-byte gap
            // with length 50 gives -50.
            return -Math.min(spanLength == -1 ? Long.MAX_VALUE : spanLength, length);
        }
        long limit = Long.MAX_VALUE;
        if (length >= 0) {
            limit = length;
        }
        long spanPosition = span.position;
        long end = spanLength + spanPosition;
        if (end < limit) {
            // E.g. spans [0,100), [100,250) and [300,400) with length 1000 give 250, as the gap
            // before 300 stops the walk.
            for (CachedSpan next : this.spans.tailSet(span, false)) {
                long nextPosition = next.position;
                if (nextPosition > end) {
                    break;
                }
                end = Math.max(end, nextPosition + next.length);
                if (end >= limit) {
                    break;
                }
            }
        }
        return Math.min(end, length);
    }

    public final boolean isCovered(long position, long length) {
        int i = 0;
        while (true) {
            ArrayList holes = this.holes;
            if (i >= holes.size()) {
                return false;
            }
            ByteRange range = (ByteRange) holes.get(i);
            long start = range.position;
            long rangeLength = range.length;
            // A hole of length -1 covers every position from its start; a bounded hole covers only
            // a bounded request lying wholly inside it.
            if (rangeLength == -1 ? position >= start : length != -1 && start <= position && position + length <= start + rangeLength) {
                return true;
            }
            i++;
        }
    }

    public final CachedSpan findSpan(long position, long length) {
        CachedSpan lookup = new CachedSpan(this.key, position, -1L, -9223372036854775807L, null);
        TreeSet<CachedSpan> treeSet = this.spans;
        CachedSpan floor = treeSet.floor(lookup);
        if (floor != null && floor.position + floor.length > position) {
            return floor;
        }
        CachedSpan ceiling = treeSet.ceiling(lookup);
        if (ceiling != null) {
            long gap = ceiling.position - position;
            // E.g. position 40 with the next span at 100: length -1 becomes 60 and length 20 stays
            // 20; with no next span the length is kept.
            length = length == -1L ? gap : Math.min(gap, length);
        }
        return new CachedSpan(this.key, position, length, -9223372036854775807L, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CacheSpanIndex.class != obj.getClass()) {
            return false;
        }
        CacheSpanIndex other = (CacheSpanIndex) obj;
        // The holes list takes no part in equality or hashing.
        return this.identifier == other.identifier && this.key.equals(other.key) && this.spans.equals(other.spans) && this.metadata.equals(other.metadata);
    }

    @Override
    public final int hashCode() {
        return this.metadata.hashCode() + StringFormatter.combineHash(this.identifier * 31, 31, this.key);
    }
}
