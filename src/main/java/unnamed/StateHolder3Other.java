package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From StateHolder3: a list source's getItems/isAvailable and a view-change listener's methods; the library could not be told, and no app file reaches them.

import android.app.Activity;
import io.reactivex.rxjava3.core.CompletableObserver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import io.reactivex.rxjava3.disposables.Disposable;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.SingleObserver;

final class StateHolder3Other {

    // moved verbatim from StateHolder3
    @Override
    public List getItems(Integer integer) {
        // The primary source is always asked with null, and the argument only feeds the expansion.
        // A negative index returns the primary list unchanged.
        List items = ((ListSource) this.primary).getItems(null);
        IndexedSource source = (IndexedSource) this.secondary;
        int i = source.index;
        if (i < 0) {
            return items;
        }
        return CollectionUtils.plus((Iterable) items, (Collection) CoroutineUtils.expand(source, integer, i, source.lookup(i, source.data)));
    }

    // moved verbatim from StateHolder3
    @Override
    public boolean isAvailable() {
        return ((ListSource) this.primary).isAvailable();
    }

    // moved verbatim from StateHolder3
    @Override
    public void onViewAdded(View view) {
        ViewGroup viewGroup = (ViewGroup) this.primary;
        viewGroup.post(new AdFailureHandler(19, this, view, viewGroup));
    }

    // moved verbatim from StateHolder3
    @Override
    public void onViewRemoved(View view) {
        ViewGroup viewGroup = (ViewGroup) this.primary;
        viewGroup.post(new PostedAction(13, this, viewGroup));
    }

    // moved verbatim from StateHolder3
    @Override
    public void onViewChanged(View view) {
    }
}

