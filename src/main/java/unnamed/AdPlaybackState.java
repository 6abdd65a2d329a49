/*
 * Holds a fixed array of ad groups and gives it value semantics: equality and hashing compare the
 * group array element by element, and toString renders each group's per-ad state codes and
 * durations. getAdGroup returns EMPTY_AD_GROUP for any negative index, and EMPTY wraps a
 * zero-length array. Static setup runs in textual order, so EMPTY is created by its field
 * initializer before the static block assigns EMPTY_AD_GROUP.
 */
package unnamed;

import java.util.Arrays;

public final class AdPlaybackState {

    public static final AdGroup EMPTY_AD_GROUP;
    public static final AdPlaybackState EMPTY = new AdPlaybackState(new AdGroup[0]);

    public final int adGroupCount;
    public final AdGroup[] adGroups;

    static {
        // This first group only supplies empty arrays. Each Arrays.copyOf with length 0 yields a
        // new empty array, so the fills below change no element. EMPTY_AD_GROUP ends up with first
        // argument 0 and three empty arrays.
        AdGroup adGroup = new AdGroup(-1, new int[0], new AdMedia[0], new long[0]);

        int[] states;
        states = Arrays.copyOf(adGroup.states, 0);
        Arrays.fill(states, 0, states.length, 0);

        long[] durationsUs;
        durationsUs = Arrays.copyOf(adGroup.durationsUs, 0);
        Arrays.fill(durationsUs, 0, durationsUs.length, -9223372036854775807L);
        AdMedia[] media;
        media = Arrays.copyOf(adGroup.uris, 0);
        EMPTY_AD_GROUP = new AdGroup(0, states, media, durationsUs);


        Util2.assertValid(1);
        Util2.assertValid(2);
        Util2.assertValid(3);
        Util2.assertValid(4);

    }

    /**
     * Stores the caller's array itself rather than a copy and records its length as adGroupCount.
     * Later writes to that array's elements are seen through this state.
     */
    public AdPlaybackState(AdGroup[] list) {
        this.adGroupCount = list.length;
        this.adGroups = list;
    }
    /**
     * A negative index returns EMPTY_AD_GROUP instead of failing. An index at or past adGroupCount
     * still throws ArrayIndexOutOfBoundsException from the array access.
     */
    public final AdGroup getAdGroup(int i) {
        if (i < 0) {
            return EMPTY_AD_GROUP;
        }
        return this.adGroups[i];
    }
    public final boolean isLastAdGroup(int i) {
        if (i == this.adGroupCount - 1) {
            AdGroup adGroup = getAdGroup(i);
            int flags = AdGroup.flags;
            adGroup.getClass();
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean z = false;
        // Requires the exact class, so null and every other type compare unequal.
        if (obj == null || AdPlaybackState.class != obj.getClass()) {
            return false;
        }
        AdPlaybackState adPlaybackState = (AdPlaybackState) obj;
        int i = Util2.INIT_FLAG;
        // Arrays.equals compares the groups pairwise, in order, with AdGroup.equals. The count
        // check always agrees with the array length, since the constructor sets it from that
        // length.
        if (this.adGroupCount == adPlaybackState.adGroupCount && Arrays.equals(this.adGroups, adPlaybackState.adGroups)) {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // 29791 is 31 cubed and 961 is 31 squared. With no groups the result is Arrays.hashCode of
        // an empty array (1) plus (0 * 29791 + 1) * 961, which gives 962.
        return Arrays.hashCode(this.adGroups) + (((this.adGroupCount * 29791) + 1) * 961);

    }


    @Override
    public final String toString() {
        // The adsId, adResumePositionUs and timeUs parts are fixed text. One group with states {0,
        // 2} and durations {1000, 2000} prints as AdPlaybackState(adsId=null,
        // adResumePositionUs=0, adGroups=[adGroup(timeUs=0, ads=[ad(state=_, durationUs=1000),
        // ad(state=S, durationUs=2000)])]).
        StringBuilder builder = new StringBuilder("AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[");
        for (int i = 0; i < this.adGroups.length; i++) {
            builder.append("adGroup(timeUs=0, ads=[");
            for (int i2 = 0; i2 < this.adGroups[i].states.length; i2++) {
                builder.append("ad(state=");
                AdGroup adGroup3 = this.adGroups[i];
                int i3 = adGroup3.states[i2];
                // State codes map as follows: 0 to '_', 1 to 'R', 2 to 'S', 3 to 'P', 4 to '!',
                // and any other value to '?'.
                if (i3 == 0) {
                    builder.append('_');
                } else if (i3 != 1) {
                    if (i3 == 2) {
                        builder.append('S');
                    } else if (i3 != 3) {
                        if (i3 != 4) {
                            builder.append('?');
                        } else {
                            builder.append('!');
                        }
                    } else {
                        builder.append('P');
                    }
                } else {
                    builder.append('R');
                }

                // Reads durationsUs at the same index as states, so each group's durationsUs must
                // be at least as long as its states array.
                builder.append(", durationUs=").append(this.adGroups[i].durationsUs[i2]);
                builder.append(')');
                // Separators go only between entries, never after the last ad or the last group.
                if (i2 < this.adGroups[i].states.length - 1) {
                    builder.append(", ");
                }
            }
            builder.append("])");
            if (i < this.adGroups.length - 1) {
                builder.append(", ");
            }
        }
        builder.append("])");
        return builder.toString();
    }
}
