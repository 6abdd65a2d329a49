package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Receives the items created from several picked apps (kind 1) and has the home screen draw each;
 * the messages of the picks that failed are shown together.
 */
public final class ConsumerAdapter implements SingleObserver {
    public final LauncherItemManager manager;
    public final Context context;
    public final int kind;

    public ConsumerAdapter(LauncherItemManager manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        for (Object item : (List) result) {
            if (item instanceof Item) {
                BusProvider.getInstance().post(new ScreenItemEvent(((Item) item).getUuid()));
            }
        }
        if (!this.manager.errorMessages.isEmpty()) {
            Toast.makeText(this.context, TextUtils.join("\n", this.manager.errorMessages), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(this.context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
