/*
 * Result item from a color extraction that pairs a Source, used as the layout node, with a color
 * and an integer priority; the TaskRouter is kept but not read here.
 */
package unnamed;

public final class SourceColorItem extends ExtractorBase {
    public final Source source;
    public final TaskRouter adapter;
    public final ByteData color;
    public final Integer count;

    public SourceColorItem(Source source, TaskRouter taskRouter, ByteData color, Integer integer) {
        this.source = source;
        this.adapter = taskRouter;
        this.color = color;
        this.count = integer;
    }

    @Override
    public final ByteData getColor() {
        return this.color;
    }

    @Override
    public final Integer getPriority() {
        return this.count;
    }

    @Override
    public final ResultItem getLayoutNode() {
        return this.source;
    }
}
