package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.memo.MemoEditFragment;
import jp.co.evbelio.android.launcher.setting.ColorSelectorPreference;
import jp.co.evbelio.android.launcher.memo.MemoListFragment;
import jp.co.evbelio.android.launcher.model.Memo;
import jp.co.evbelio.android.launcher.R;

/**
 * A list row tap, picked by kind. Kind 1: a colour of ColorSelectorPreference's grid is stored.
 * Kind 3: a memo in MemoListFragment opens in the editor, over
 * the list with the same animations and back stack entry as the new-memo button.
 */
public final class ColorClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public ColorClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1:
                ((ColorSelectorPreference) target).selectColor((Integer) parent.getItemAtPosition(position));
                return;
            case 3: {
                MemoListFragment fragment = (MemoListFragment) target;
                BaseActivity host = fragment.getHostActivity();
                if (host == null) {
                    return;
                }
                final Memo memo = (Memo) parent.getItemAtPosition(position);
                new FragmentProvider() {
                    @Override
                    public Fragment createFragment() {
                        return MemoEditFragment.newInstance(memo.getUuid());
                    }
                }.show(host.getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.memo.MemoEditFragment", true, R.anim.memo_edit_enter, R.anim.memo_edit_exit, R.anim.memo_edit_pop_enter, R.anim.memo_edit_pop_exit, "jp.co.evbelio.android.launcher.memo.MemoListFragment", false);
                return;
            }
            default:
                return;
        }
    }
}
