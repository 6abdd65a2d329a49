/*
 * Value type pairing the tag held by TaggedRule with a set of filters. Equality needs the
 * superclass to agree and the filter sets to be equal, while the hash and text form treat the
 * always-expand flag as fixed true.
 */
package unnamed;

import java.util.Set;

public final class ActivityRuleSpec extends TaggedRule {
    public final Set filterSet;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActivityRuleSpec) || !super.equals(other)) {
            return false;
        }

        Set otherFilters = ((ActivityRuleSpec) other).filterSet;
        return this.filterSet.equals(otherFilters);
    }

    @Override
    public final int hashCode() {
        // The hash leaves out the tag, so rules that differ only by tag collide, but equal rules
        // still hash alike.
        int hash = this.filterSet.hashCode() * 31;
        return Boolean.hashCode(true) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActivityRule:{tag={" + this.getTag() + "},filters={" + this.filterSet + "}, alwaysExpand={true}}");
        return sb.toString();
    }

    public ActivityRuleSpec(Set set) {
        this.filterSet = set;
    }
}
