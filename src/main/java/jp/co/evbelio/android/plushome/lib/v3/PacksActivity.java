/*
 * Shows the icons of an icon pack in a grid and returns the tapped icon as a Bitmap result.
 * onCreate sizes the grid from the medium icon size and builds an IconsAdapter from
 * mIconListResourceId, so a subclass must call setIconListResourceId before super.onCreate. On
 * Android 15 and later, a status background view is sized to the top system-bar inset. A tap
 * finishes the activity with RESULT_OK and the bitmap under "icon", or RESULT_CANCELED when no
 * bitmap is found.
 */
package jp.co.evbelio.android.plushome.lib.v3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class PacksActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /** ログング用。 */
    public static final String TAG = PacksActivity.class.getName();

    /** 高さ調整用の係数。 */
    private static final int VERTICAL_SPACING_SIZE_DENOMINATOR = 3;

    /** アイコンのリソースを保持します。 */
    private int mIconListResourceId;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iconpack);

        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the method returns here, leaving the grid with no adapter and no
        // click listener.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(true);

        GridView gridView = findViewById(R.id.icon_grid);
        // AUTO_FIT with the column width set to the icon size makes the column count depend on the
        // grid's width, with spare space shared evenly between columns.
        gridView.setNumColumns(GridView.AUTO_FIT);

        int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
        gridView.setColumnWidth(iconSize);
        gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        // Integer division, e.g. a 144 px icon gives 48 px between rows.
        gridView.setVerticalSpacing(iconSize / VERTICAL_SPACING_SIZE_DENOMINATOR);
        gridView.setOnItemClickListener(this);

        // The resource id is 0 unless setIconListResourceId ran before this point.
        gridView.setAdapter(new IconsAdapter(this, iconSize, mIconListResourceId));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View statusBackground = findViewById(R.id.status_background);
            if (statusBackground != null) {
                statusBackground.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                        // The bar's height is set to the top system-bar inset, e.g. 63 px, and
                        // setLayoutParams is called again so the new height takes effect in
                        // layout.
                        Insets insetsBar = insets.getInsets(WindowInsets.Type.systemBars());
                        view.getLayoutParams().height = insetsBar.top;
                        view.setLayoutParams(view.getLayoutParams());
                        view.setOnApplyWindowInsetsListener(null);  // 最初の一回だけ適用する
                        return insets;
                    }
                });
                statusBackground.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
            }
        }
    }

    /**
     * 項目をクリックした時のイベントを取得します。
     *
     * @param parent   親のアダプタービュー
     * @param view     クリックした項目のビュー
     * @param position 項目の位置
     * @param id       項目のID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG);
        Intent result = new Intent();
        Bitmap icon = null;
        try {
            // If the item is not a Bitmap, the failed cast is logged and icon stays null, which
            // leads to a cancelled result.
            icon = (Bitmap) parent.getAdapter().getItem(position);
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        if (icon == null) {
            setResult(RESULT_CANCELED, result);
        } else {
            // The bitmap travels in the result Intent as a Parcelable extra.
            result.putExtra("icon", icon);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * 対象のアイコンリストのリソースIDを設定します。
     *
     * @param resourceId リソースID
     */
    protected void setIconListResourceId(int resourceId) {
        Log.d(TAG);
        // Only takes effect if called before onCreate builds the adapter.
        mIconListResourceId = resourceId;
    }
}
