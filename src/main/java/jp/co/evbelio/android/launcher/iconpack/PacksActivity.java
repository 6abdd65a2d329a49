/*
 * Shows a grid of icons supplied by IconAdapter and hands the tapped icon back to the calling
 * activity. The icon goes in a Bitmap extra named "icon" with RESULT_OK, or the result is
 * RESULT_CANCELED when no bitmap is obtained. Either way the activity finishes after a single tap.
 */
package jp.co.evbelio.android.launcher.iconpack;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import jp.co.evbelio.android.launcher.R;

/**
 * アイコンパックのアイコン選択画面.
 */
public class PacksActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

  public static final String TAG = PacksActivity.class.getName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_iconpack);

    // ツールバー
    setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

    // アクションバー
    ActionBar actionBar = getSupportActionBar();
    // The grid gets its adapter and click listener only when the support action bar exists;
    // otherwise the grid stays empty.
    if (actionBar != null) {

      // アイコン選択グリッド
      actionBar.setDisplayShowTitleEnabled(true);
      GridView grid = (GridView) findViewById(R.id.icon_grid);
      grid.setNumColumns(GridView.AUTO_FIT);

      int columnWidth = getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
      grid.setColumnWidth(columnWidth);
      grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
      // Row gap is a third of the icon size; for example, 96 px columns give a 32 px gap.
      grid.setVerticalSpacing(columnWidth / 3);
      grid.setOnItemClickListener(this);
      grid.setAdapter(new IconAdapter(this, columnWidth));
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    Intent intent = new Intent();
    Bitmap icon = null;
    // A failed lookup or cast is logged and leaves icon null, so it ends in the cancelled result.
    try {
      // アイコンを取得する
      icon = (Bitmap) parent.getAdapter().getItem(position);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
    if (icon == null) {
      setResult(RESULT_CANCELED, intent);
    } else {
      intent.putExtra("icon", icon);
      setResult(RESULT_OK, intent);
    }
    // アクティビティを終了する
    finish();
  }
}
