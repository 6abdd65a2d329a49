package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.core.util.Pair;

import jp.co.evbelio.android.launcher.model.Profile;
import jp.co.evbelio.android.launcher.profile.ProfileEditFragment;

/**
 * A spinner choice, picked by kind. Kind 2: the category chosen in ProfileEditFragment goes into
 * the profile being edited (the pair's key and its label), which the save step stores.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public SpinnerSelectionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ProfileEditFragment fragment = (ProfileEditFragment) target;
        Profile profile = fragment.profile;
        if (profile == null) {
            return;
        }
        Pair item = (Pair) parent.getItemAtPosition(position);
        profile.setCategoryKey((String) item.first);
        profile.setCategory((String) item.second);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
