package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Background step (kind 27) that puts the recommend shortcut intents into the existing recommend
 * folder. The result is the folder, or null (an empty Maybe) when nothing was added.
 */
public final class FolderTask implements Callable<Item> {
    public final RecommendFolderManager manager;
    public final List targets;
    public final boolean flag;
    public final int kind;

    public FolderTask(RecommendFolderManager manager, List targets, boolean flag, int kind) {
        this.manager = manager;
        this.targets = targets;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final Item call() throws Exception {
        return manager.addToFolder(targets);
    }
}
