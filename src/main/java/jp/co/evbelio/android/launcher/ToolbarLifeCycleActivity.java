/*
 * Base activity for screens with a Toolbar: onCreate registers a back handler that first refreshes
 * the toolbar title and then pops the fragment back stack, finishing the activity when the stack
 * is empty.
 */
package jp.co.evbelio.android.launcher;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.plushome.lib.v3.util.BackPressedCompat;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Toolbarを保持しているActivity共通クラスです。
 */
public abstract class ToolbarLifeCycleActivity extends LifeCycleActivity  {

    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // バックキーのハンドリング
        BackPressedCompat.handleOnBackPressed(this, this, new BackPressedCompat.OnBackHandler() {

            @Override
            public void handleBackPressed() {
                // ToolBarのタイトル表示をリセットします
                refreshToolBarTitle();

                handleOnBack();
            }

        });
    }
    /**
     * バックキーが押された時の振る舞いをハンドリングします。
     */
    private void handleOnBack() {
        Log.d(TAG);

        final FragmentManager fm = getSupportFragmentManager();

        // One entry is enough to pop, so the activity finishes only when no fragment transaction
        // remains.
        if (fm.getBackStackEntryCount() >= 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }
    /**
     * Toolbarのタイトル関係をリフレッシュします。<br>
     * レイアウトに合わせて各Activity・Fragment毎に値をセットして表示してください。
     */
    protected void refreshToolBarTitle() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs before the pop, so a count of 1 means the back press returns to the root screen,
        // where the Up arrow is hidden; deeper stacks keep it. Subclasses override this to set
        // their own titles.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            ActionBar actionBar =  getSupportActionBar();
            if (actionBar == null) {
                return;
            }
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
