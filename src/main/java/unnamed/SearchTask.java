package unnamed;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.search.SearchFragment;

/**
 * The search screen's app grid lookup (Dispatcher kind 13): the items whose search index holds
 * the query in either of its two normalised forms (as findHistoryValue matches histories), in
 * list order. DispatchWrapper kind 27 caches and binds the result.
 */
public final class SearchTask implements SingleOnSubscribe {
    public final SearchFragment fragment;
    public final Context context;
    public final String query;
    public final List items;
    public final int kind;

    public SearchTask(SearchFragment fragment, Context context, String query, List items, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.query = query;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        JapaneseReadingConverter converter = new JapaneseReadingConverter(context);
        String[] forms = converter.normalizeAndConvert(query);
        converter.clear();
        ArrayList<Item> found = new ArrayList<>();
        for (Object o : items) {
            Item item = (Item) o;
            String index = item.getIndex();
            if (TextUtils.isEmpty(index)) {
                continue;
            }
            if ((!TextUtils.isEmpty(forms[0]) && index.contains(forms[0])) || (!TextUtils.isEmpty(forms[1]) && index.contains(forms[1]))) {
                found.add(item);
            }
        }
        emitter.onSuccess(found);
    }
}
