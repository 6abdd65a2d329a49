/*
 * Converts a window-extensions SplitInfo into SplitInfoData. Both activity stacks are mapped
 * through ActivityStackMapper, and the split attributes through SplitAttributesMapper.
 */
package unnamed;

import androidx.window.extensions.embedding.ActivityStack;
import androidx.window.extensions.embedding.SplitAttributes;
import androidx.window.extensions.embedding.SplitInfo;

public final class SplitInfoConverter {
    public final SplitAttributesMapper mapper;

    public SplitInfoConverter(SplitAttributesMapper splitAttributesMapper) {
        this.mapper = splitAttributesMapper;
    }

    public final SplitInfoData mapSplitInfo(SplitInfo splitInfo) {
        // Each getClass() is a null check, so a null split, stack or attributes object throws
        // NullPointerException before any data is built.
        splitInfo.getClass();
        ActivityStackMapper activityStackMapper = this.mapper.activityStackMapper;
        ActivityStack primaryActivityStack = splitInfo.getPrimaryActivityStack();
        primaryActivityStack.getClass();
        activityStackMapper.getClass();
        ActivityStackInfo primaryInfo = ActivityStackMapper.toActivityStackInfo(primaryActivityStack);
        ActivityStack secondaryActivityStack = splitInfo.getSecondaryActivityStack();
        secondaryActivityStack.getClass();
        activityStackMapper.getClass();
        ActivityStackInfo secondaryInfo = ActivityStackMapper.toActivityStackInfo(secondaryActivityStack);
        SplitAttributes splitAttributes = splitInfo.getSplitAttributes();
        splitAttributes.getClass();
        SplitAttributesInfo attributesInfo = SplitAttributesMapper.toSplitAttributesInfo(splitAttributes);
        // The last two SplitInfoData arguments are passed as null here.
        return new SplitInfoData(primaryInfo, secondaryInfo, attributesInfo, null, null);
    }
}
