package unnamed;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.theme.DetailFragment;

/**
 * Kind 8 of unnamed.TaggedCallback2's Realm transaction (moved out verbatim): no file makes it, and the applyItemChange it calls is in no file (HandlerFactory is built now, without it). Not in the build (README, "Not in the build").
 */
final class TaggedCallback2Unmade {
    // declared as in TaggedCallback2 (the moved lines read them); no constructor here sets them
    public int tag;
    public Object owner;
    public Object extra1;
    public Object extra2;

    void execute(Realm realm0) {
        switch (tag) {
            case 8:
                HandlerFactory.applyItemChange((Context) owner, realm0, (Item) extra1, (Item) extra2);
                return;
        }
    }
}
