package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Background step (kind 9) that makes the recommend folder on home page pageIndex with the
 * shortcut intents. The result is the new folder, or null (an empty Maybe).
 */
public final class PageTask implements Callable<Item> {
    public final RecommendFolderManager manager;
    public final List targets;
    public final int pageIndex;
    public final int kind;

    public PageTask(RecommendFolderManager manager, List targets, int pageIndex, int kind) {
        this.manager = manager;
        this.targets = targets;
        this.pageIndex = pageIndex;
        this.kind = kind;
    }

    @Override
    public final Item call() throws Exception {
        return manager.createFolder(targets, pageIndex);
    }
}
