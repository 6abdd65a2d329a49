/*
 * Binds a Menu's items to themed text rows in a RecyclerView. Text color, icon size and an
 * optional frame background come from the theme; a text shadow is added when no frame is shown.
 * Each row is shown or hidden by a boolean preference, whose string resource id is derived from
 * the item key. A long press, detected through a per-row GestureDetector, opens a PopupMenu that
 * can open the hide settings or a startup-app chooser. The activity is held through a weak
 * reference and checked before use; clear() dismisses the popup and drops that reference.
 */
package jp.co.evbelio.android.launcher.home.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmList;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.StartupAppsChooser;
import jp.co.evbelio.android.launcher.home.BadgeViewFactory;
import jp.co.evbelio.android.launcher.home.SimpleOnGestureListener;
import jp.co.evbelio.android.launcher.home.TextShadowDropper;
import jp.co.evbelio.android.launcher.home.item.OnItemClickListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutViewFactory;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Menu;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.launcher.theme.ThemePartsChecker;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * メニューの {@link RecyclerView} ビューアダプタクラス.<br/>
 */
public class MenuAdapter
    extends
      RecyclerView.Adapter<MenuAdapter.ViewHolder>
    implements
      Clearable {
  /** ログ用タグ */
  public static final String TAG = MenuAdapter.class.getName();

  /** 設定キーのプレフィックス（設定値の取得に使用） */
  public static final String PREFIX_VISIBILITY_SETTING = "key_menu_visibility_";
  /** 設定キーのプレフィックス（設定値の取得に使用） */
  private static final String PREFIX_ACTION = "action_";

  /** {@link LifeCycleActivity} の参照 */
  private final WeakReference<LifeCycleActivity> mActivityReference;
  /** {@link LayoutInflater} */
  private final LayoutInflater mInflater;
  /** メニュー */
  private final Menu mMenu;
  /** テキストカラー */
  private final int mTextColor;
  /** `Drawable` のプレースホルダ */
  private final Drawable mPlaceholder;
  /** 文字に影が必要なら `true` */
  private final boolean mTextShadow;
  /** 初回起動アプリ追加選択ダイアログ */
  private final StartupAppsChooser mAppsChooser;
  /** アイコンのサイズ */
  private final int mIconSize;
  /**
   * コンストラクタ.
   *
   * @param activity {@link #mActivityReference} に設定する {@link LifeCycleActivity}
   * @param menu {@link #mMenu} に設定する {@link Menu}
   */
  MenuAdapter(@NonNull final LifeCycleActivity activity, @NonNull final Menu menu) {
    Log.d(TAG);

    final Context context = activity.getApplicationContext();

    mActivityReference = new WeakReference<>(activity);
    mInflater = LayoutInflater.from(context);
    mMenu = menu;

    final ThemeLoader themeLoader = ThemeLoader.getInstance(context);

    mTextColor = ScreenShortcutViewFactory.getTextColor(
        context,
        themeLoader,
        R.string.key_parts_type_menu_text,
        R.string.key_parts_type_menu_text_color,
        R.string.key_theme_menu_text_color);

    mIconSize = Pref.d(context, R.string.key_menu_item_icon_size, R.dimen.menu_item_icon_size_default);

    // This background is used only to decide mTextShadow here; the per-row background with its
    // pressed state is built again in onCreateViewHolder.
    final Drawable background;
    final boolean frameShow =
        !ThemePartsChecker.isInvisible(
            context,
            R.string.key_menu_frame_show,
            R.bool.menu_frame_show_default);
    if (frameShow) {
      background =
          themeLoader.loadDrawable(
              R.string.key_parts_type_menu_frame,
              R.string.key_theme_menu_item_background_default);
    } else {
      background = null;
    }

    // プレースホルダは透明にしておく
    mPlaceholder = new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent));
    // The shadow is on exactly when no frame drawable was obtained: either the frame is hidden, or
    // loadDrawable returned null.
    mTextShadow = (background == null);

    // The popup starts null, so dismissPopupMenu and showPopupMenu have nothing to dismiss until
    // the first long press.
    mPopupMenu = null;
    mAppsChooser = new StartupAppsChooser(activity);
  }

  @Override
  public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
    Log.d(TAG);

    final LifeCycleActivity activity = mActivityReference.get();
    // The activity's inflater is used while the activity is alive, so rows get its theme;
    // otherwise the application-context inflater from the constructor is used.
    final LayoutInflater inflater = !ViewCompat.isDestroyed(activity) ? activity.getLayoutInflater() : mInflater;
    final View itemView = inflater.inflate(R.layout.menu_text, parent, false);

    final TextView text = itemView.findViewById(R.id.text);
    text.setTextColor(mTextColor);

    if (mTextShadow) {
      // フレームが無い場合はテキストに影を付ける
      TextShadowDropper.getInstance(mInflater.getContext()).drop(text);
    }

    // The frame decision is read again for each new row, so a row created after the preference
    // changes reflects the new value.
    final Context context = mInflater.getContext();
    if (context != null) {
      final Context applicationContext = context.getApplicationContext();

      final boolean frameShow =
          !ThemePartsChecker.isInvisible(
              applicationContext,
              R.string.key_menu_frame_show,
              R.bool.menu_frame_show_default);
      if (frameShow) {
        final ThemeLoader themeLoader = ThemeLoader.getInstance(applicationContext);

        final Drawable normal =
            themeLoader.loadDrawable(
                R.string.key_parts_type_menu_frame,
                R.string.key_theme_menu_item_background_default);

        // The menu-specific pressed image is looked up first; a null result falls through to the
        // home target's pressed image below.
        Drawable pressed =
            themeLoader.loadDrawableNotUseDefaultTheme(
                R.string.key_parts_type_menu_frame,
                R.string.key_theme_menu_item_background_pressed);
        if (pressed == null) {
          // フレーム、メニュー向けのプレス状態の画像が見つからない場合はホームのターゲットの
          // プレス状態に合わせる
          pressed =
              themeLoader.loadDrawable(
                  R.string.key_parts_type_menu_frame,
                  R.string.key_theme_target_background_pressed);
        }

        // A StateListDrawable uses the first state that matches, so the pressed entry must be
        // added before WILD_CARD, which matches every state.
        final StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(StateSet.WILD_CARD, normal);

        ViewCompat.setBackground(text, background);
      }
    }

    return new ViewHolder(itemView, text);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
    Log.d(TAG);

    final LifeCycleActivity activity = mActivityReference.get();
    if (ViewCompat.isDestroyed(activity)) {
      return;
    }

    final Context context = activity.getApplicationContext();
    final TextView itemView = viewHolder.itemView;

    // Positions index the full item list, hidden items included, so a hidden item still gets a
    // row, just set to GONE.
    final Item item = mMenu.getItems().get(position);
    final String key = item.getKey();
    // With a null key the bind stops early, leaving a recycled row with the text, visibility and
    // listeners it last had.
    if (key == null) {
      return;
    }

    // An id of 0 means no "key_menu_visibility_" string exists for this key, and the item is
    // treated as visible; otherwise the preference is read with a default of true.
    final int settingKeyId = getSettingKeyId(context, item.getKey(), PREFIX_VISIBILITY_SETTING);
    boolean visibility = ((settingKeyId == 0) || Pref.b(context, settingKeyId, true));

    if (!visibility) {
      itemView.setVisibility(View.GONE);
    } else {
      itemView.setVisibility(View.VISIBLE);
      itemView.setText(item.getTitle());

      // Without an icon none is loaded (a recycled row's icon is cleared), but the badge, click
      // listener and long-press detector are still set for this item in this bind.
      if (item.getIcon() != null) {
        // The icon is requested through a "theme" scheme URI. Its authority is the numeric id of
        // the parts-type key, its path is the icon name, and sampling is false. The request is
        // tagged with MenuFragment.TAG.
        final Uri.Builder uri =
            new Uri.Builder()
                .scheme("theme")
                .authority(String.valueOf(R.string.key_parts_type_menu_icon))
                .path(item.getIcon().getName())
                .appendQueryParameter("sampling", String.valueOf(false));

        // The loaded icon is set above the text (Gravity.TOP) as a square of mIconSize on each
        // side.
        final TextViewTarget target =
            new TextViewTarget(
                itemView,
                Gravity.TOP,
                mIconSize,
                mIconSize,
                0);

        PicassoManager.getInstance()
            .loadTheme(context, uri, MenuFragment.TAG)
            .resize(mIconSize, mIconSize)
            .placeholder(mPlaceholder)
            .into(target);
      } else {
        itemView.setCompoundDrawables(null, null, null, null);
      }

      setBadge(context, viewHolder.layoutView, item);

      // A click first logs the menu-select analytics event with the item key, then delegates to
      // OnItemClickListener, which was given the item uuid.
      itemView.setOnClickListener(new OnItemClickListener(activity, item.getUuid()) {
        @Override
        public void onClick(@NonNull final View view) {
          Log.d(TAG);
          Analyzer.logWithParams(
              context,
              R.string.analytics_event_menu_select,
              R.string.analytics_key_name, key);

          super.onClick(view);
        }
      });
    }

    // The detector is built on every bind, hidden rows included. Its settingKeyId uses the
    // "action_" prefix, and showStartupAppsDialog later uses that id as the dialog title.
    final boolean changeable = isChangeableStartupApp(item);
    final GestureDetector gestureDetector = new GestureDetector(
        context,
        createLongClickListener(itemView, this, visibility, changeable, getSettingKeyId(context, item.getKey(), PREFIX_ACTION)));

    // Each touch is fed to this bind's detector, which is how a long press reaches the popup; the
    // detector's result is returned as the touch's handled flag.
    itemView.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(@NonNull final View v, @NonNull final MotionEvent event) {
        Log.d(TAG);
        return gestureDetector.onTouchEvent(event);
      }
    });
  }

  /**
   * バッジを設定する.
   *
   * @param context {@link Context}
   * @param layout バッジ表示に使用する `ViewGroup`
   * @param item 設定する {@link Item}
   */
  private void setBadge(
      @NonNull final Context context,
      @NonNull final View layout,
      @NonNull final Item item) {
    Log.d(TAG);
    // The badge goes into the row's R.id.badge_layout and is keyed by CompositeKey.join applied to
    // the item key alone.
    BadgeViewFactory.createNewArrivalBadge(
        context,
        layout.findViewById(R.id.badge_layout),
        layout,
        R.drawable.badge_count_background,
        R.string.key_parts_type_base,
        CompositeKey.join(item.getKey()));
  }

  /** ポップアップメニュー */
  private PopupMenu mPopupMenu;

  /**
   * ポップアップメニューを表示.
   *
   * @param anchor {@link PopupMenu} のアンカーとして使用する {@link View}
   * @param visibility `true` なら起動アプリ選択の項目を表示
   */
  void showPopupMenu(@NonNull final View anchor, final boolean visibility, final int settingKeyId) {
    final LifeCycleActivity activity = mActivityReference.get();
    if (ViewCompat.isDestroyed(activity)) {
      return;
    }

    // Only one popup is kept: any earlier one is dismissed before the field is replaced.
    if (mPopupMenu != null) {
      mPopupMenu.dismiss();
    }

    mPopupMenu = new PopupMenu(activity, anchor);
    mPopupMenu.getMenuInflater().inflate(R.menu.menu_menu, mPopupMenu.getMenu());
    // The "app to launch" entry appears only when visibility is true; the long-press path passes
    // "row visible and item changeable".
    mPopupMenu.getMenu().findItem(R.id.app_to_launch).setVisible(visibility);

    mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(@NonNull final MenuItem item) {
        // The activity may be destroyed between showing the popup and the tap, so the click is
        // then declined with false.
        if (ViewCompat.isDestroyed(mActivityReference.get())) {
          return false;
        }

        switch (item.getItemId()) {
          case R.id.hide: {
            Log.d(TAG);
            startVisibilitySetting();
            return true;
          }
          case R.id.app_to_launch: {
            Log.d(TAG);
            showStartupAppsDialog(settingKeyId);
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });

    mPopupMenu.show();
  }

  /**
   * 初回起動アプリ設定項目かどうかを判定する.
   *
   * @param item 確認対象の {@link Item}
   * @return 初回起動アプリ設定項目の場合は true
   */
  private boolean isChangeableStartupApp(final Item item) {
    final LifeCycleActivity activity = mActivityReference.get();
    if (ViewCompat.isDestroyed(activity)) {
      return false;
    }

    // Each array entry is joined with the package name and compared with the item key; the first
    // match returns true, and no match returns false.
    String[] changeableItems = activity.getResources().getStringArray(R.array.changeable_start_up_app_menu_item);
    for (String changeableItem : changeableItems) {
      if (TextUtils.equals(CompositeKey.join(activity.getPackageName(), changeableItem), item.getKey())) {
        return true;
      }
    }

    return false;
  }

  /**
   * 設定アプリを表示メニュー設定に切り替える.
   */
  private void startVisibilitySetting() {
    final LifeCycleActivity activity = mActivityReference.get();
    if (ViewCompat.isDestroyed(activity)) {
      return;
    }

    final Intent intent = new Intent(activity, SettingActivity.class);
    intent.putExtra("action", 1);

    // A false result from Starter.start is only logged; nothing else is done.
    if (!Starter.start(activity, intent)) {
      Log.d(TAG);
    }
  }

  /**
   * 初回起動アプリの起動アプリ選択ダイアログを表示する.
   *
   * @param titleId ダイアログのタイトル文字列のリソースID
   */
  private void showStartupAppsDialog(final int titleId) {
    final LifeCycleActivity activity = mActivityReference.get();
    if (ViewCompat.isDestroyed(activity)) {
      return;
    }

    final Resources resources = activity.getResources();
    // The same resource id serves both as the event's id and, resolved through resources, as its
    // title text.
    mAppsChooser.initialize(new StartupAppsChooser.Event(titleId, resources.getString(titleId)));
  }

  @Override
  public int getItemCount() {
    Log.d(TAG);
    // The count covers every item, hidden ones included, matching how onBindViewHolder indexes
    // positions.
    return mMenu.getItems().size();
  }

  /**
   * 指定アイテムのメニュー設定の設定キーを返す.
   *
   * @param context {@link Context}
   * @param key 設定キーのベースとなる文字列
   * @param keyPrefix 設定キーのプレフィックス文字列
   * @return 設定キー
   */
  public static int getSettingKeyId(@NonNull final Context context, @NonNull final String key, @NonNull String keyPrefix) {
    // The regex removes everything up to and including "/configured.action.", then dots become
    // underscores. For example, "pkg/configured.action.a.b" becomes "a_b", and the lookup is for
    // string "key_menu_visibility_a_b". getIdentifier returns 0 when there is no such resource.
    final String enabledKeyName = key.replaceAll(".+/configured\\.action\\.", "").replace(".", "_");
    return context.getResources().getIdentifier(keyPrefix + enabledKeyName, "string", context.getPackageName());
  }

  /**
   * ポップアップメニューを閉じる.
   */
  void dismissPopupMenu() {
    if (mPopupMenu != null) {
      mPopupMenu.dismiss();
    }
  }

  /**
   * 表示可能なアイテムの最後の位置を取得する.
   *
   * @param context {@link Context}
   * @param items アイテム
   * @return アイテムの最後の位置
   */
  static int getLastVisibleItem(@NonNull final Context context, @NonNull final RealmList<Item> items) {
    // An empty list gives 0, the same value as a list whose only visible item is the first one.
    if (items.size() < 1) {
      return 0;
    }

    int itemIndex = items.size() - 1;

    // The loop walks back from the last index and steps down once per trailing item hidden by its
    // preference. It stops at the first visible item, at an item with no setting resource, or at a
    // null key. For example, with four items and the last two hidden it returns 1; if all are
    // hidden it returns -1.
    for (int i = itemIndex; i >= 0; i--) {
      final String key = items.get(i).getKey();
      if (key == null) {
        break;
      }
      final int settingKeyId = getSettingKeyId(context, key, PREFIX_VISIBILITY_SETTING);
      if ((settingKeyId != 0) && !Pref.b(context, settingKeyId, true)) {
        itemIndex--;
      } else {
        break;
      }
    }

    return itemIndex;
  }

  /**
   * 長押しリスナを生成して返す.
   *
   * @param view 使用する {@link View}
   * @param adapter 使用する {@link MenuAdapter}
   * @param visibility アイテムが表示中なら `true`
   * @return 長押しリスナ
   */
  @NonNull
  private static SimpleOnGestureListener createLongClickListener(
      @NonNull final View view,
      @NonNull final MenuAdapter adapter,
      final boolean visibility,
      final boolean changeable,
      final int settingKeyId) {
    // Weak references keep the detector's listener from holding the row view and the adapter
    // alive.
    final WeakReference viewWeakReference = new WeakReference(view);
    final WeakReference adapterWeakReference = new WeakReference(adapter);
    return new SimpleOnGestureListener() {
      public void onLongPress(@NonNull final MotionEvent event) {
        Log.d(TAG);
        final View view = (View) viewWeakReference.get();
        final MenuAdapter adapter = (MenuAdapter) adapterWeakReference.get();
        // If the row view has already been collected, the long press is ignored.
        if (view == null) {
          return;
        }
        adapter.showPopupMenu(view, visibility && changeable, settingKeyId);
      }
    };
  }

  @Override
  public void clear() {
    Log.d(TAG);
    // The popup is dismissed first; after the reference is cleared, mActivityReference.get()
    // returns null for every later call.
    dismissPopupMenu();
    mActivityReference.clear();
  }

  /** メニューの {@link RecyclerView} ビューホルダクラス */
  public static class ViewHolder
      extends
        RecyclerView.ViewHolder {
    /**
     * layoutView is the inflated row root, used for the badge lookup. The itemView field below is
     * the R.id.text TextView and hides RecyclerView.ViewHolder's own itemView field.
     */
    @NonNull
    final View layoutView;
    /** アイテムビュー */
    @NonNull
    public final TextView itemView;

    /**
     * コンストラクタ.
     *
     * @param layoutView レイアウトとなる {@link View}
     * @param itemView アイテム部分となる {@link TextView}
     */
    public ViewHolder(@NonNull final View layoutView, @NonNull final TextView itemView) {
      // The root view goes to the superclass, so RecyclerView lays out and recycles the whole row,
      // not only the text.
      super(layoutView);
      Log.d(TAG);
      this.layoutView = layoutView;
      this.itemView = itemView;
    }
  }
}
