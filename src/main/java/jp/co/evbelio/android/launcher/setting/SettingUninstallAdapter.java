/*
 * Drives the uninstall survey screen. A flat list of Info items is shown in a RecyclerView, where
 * each item's type picks a layout and view holder, and checkbox and free-text rows write user
 * input back into their CheckboxInfo or EditTextInfo. The button row either returns to the
 * previous page or submits the survey. Submitting turns the items into a form body using the group
 * positions given to the constructor, posts it, and starts the system uninstall of this app once
 * the request fails or completes. getAllValue and initializeFromArrayList turn the answers into a
 * string list and back in the same item order.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.LoadingController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.SoftKeyboardController;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;
import jp.co.evbelio.android.plushome.lib.v3.web.Api;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * アンインストールアンケートの RecyclerView に登録するアダプター
 */
class SettingUninstallAdapter extends RecyclerView.Adapter<SettingUninstallAdapter.ViewHolder> implements Clearable {

    /**
     * Form field names for the survey post; the sheet name field is sent with the fixed value
     * DATA.
     */
    private static final String QUERY_SHEET_NAME = "sheetName";
    private static final String VALUE_SHEET_NAME = "DATA";
    private static final String QUERY_LANGUAGE = "language";
    private static final String QUERY_REASON = "reason";
    private static final String QUERY_REASON_OTHER = "reason_other";
    private static final String QUERY_LAUNCHER_IN_USE = "launcher_in_use";
    private static final String QUERY_LAUNCHER_IN_USE_OTHER = "launcher_in_use_other";
    private static final String QUERY_REQUEST = "request";

    public static final String TAG = SettingUninstallAdapter.class.getName();

    /**
     * キャプション
     */
    static final int TYPE_CAPTION = 1;
    /**
     * 項目キャプション
     */
    static final int TYPE_ITEM_CAPTION = 2;
    /**
     * 項目のテキスト
     */
    static final int TYPE_ITEM = 3;
    /**
     * 自由記述用テキストエリア
     */
    static final int TYPE_FREE_WORD = 4;
    /**
     * ボタン
     */
    static final int TYPE_BUTTON = 5;

    /**
     * Survey rows in display order; the adapter changes the checked and inputText fields of these
     * entries in place, so the caller's item objects hold the answers.
     */
    final List<Info> mItems;
    /**
     * Held weakly; every use fetches it again and returns early when it is not usable.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;

    private final LoadingController mLoadingController;
    private SoftKeyboardController mSoftKeyboardController;

    /**
     * Indices into mItems that mark each survey group: a checkbox group starts at its start
     * position and spans its size, and each other position points at one free-text item;
     * createParams reads them to build the form.
     */
    private int mReasonStartPosition;
    private int mReasonSize;
    private int mReasonOtherPosition;
    private int mLauncherInUseStartPosition;
    private int mLauncherInUseSize;
    private int mLauncherInUseOtherPosition;
    private int mRequestPosition;

    /**
     * Positions come from the caller and are not checked against the item types here; the getters
     * later skip items of the wrong kind.
     */
    SettingUninstallAdapter(LifeCycleActivity activity, List<Info> items,
                            int reasonStartPosition, int reasonSize, int reasonOtherPosition,
                            int launcherInUseStartPosition, int launcherInUseSize,
                            int launcherInUseOtherPosition, int requestPosition) {
        Log.d(TAG);
        mActivityReference = new WeakReference<>(activity);
        mItems = items;
        mReasonStartPosition = reasonStartPosition;
        mReasonSize = reasonSize;
        mReasonOtherPosition = reasonOtherPosition;
        mLauncherInUseStartPosition = launcherInUseStartPosition;
        mLauncherInUseSize = launcherInUseSize;
        mLauncherInUseOtherPosition = launcherInUseOtherPosition;
        mRequestPosition = requestPosition;
        mLoadingController = new LoadingController();
        // Keyboard helper bound to the activity; clearSoftwareKeyboard delegates to it on checkbox
        // clicks, focus loss and the uninstall button.
        mSoftKeyboardController = new SoftKeyboardController(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Log.d(TAG);
        // Maps each view type to its layout; TYPE_ITEM, TYPE_FREE_WORD and TYPE_BUTTON get the
        // subclasses that onBindViewHolder needs for its casts.
        switch (type) {
            case TYPE_CAPTION:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.setting_uninstall_caption, parent, false));
            case TYPE_ITEM_CAPTION:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.setting_uninstall_item_caption, parent, false));
            case TYPE_ITEM:
                return new CheckboxViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.setting_uninstall_item, parent, false));
            case TYPE_FREE_WORD:
                // The watcher reads the adapter's mItems, so text typed into a recycled view lands
                // in whichever item the holder currently shows.
                EditTextViewHolder editTextViewHolder = new EditTextViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.setting_uninstall_item_edit, parent, false),
                        new EditTextViewHolder.EditTextWatcher() {
                            @Override
                            public void onTextChanged(int position,
                                                      CharSequence s, int start,
                                                      int before, int count) {
                                Log.d(TAG);
                                // getAbsoluteAdapterPosition reports -1 (NO_POSITION) while the
                                // holder is not bound, so out-of-range positions are dropped
                                // instead of indexing the list.
                                if (position < 0 || mItems.size() <= position) {
                                    return;
                                }
                                Info info = mItems.get(position);
                                if (!(info instanceof EditTextInfo)) {
                                    return;
                                }
                                EditTextInfo editTextInfo = (EditTextInfo) info;
                                editTextInfo.inputText = s.toString();
                            }
                        });
                return editTextViewHolder;
            case TYPE_BUTTON:
                return new ButtonViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.setting_uninstall_button, parent, false));
        }
        // Unknown types, including the 0 that getItemViewType returns past the end, fall back to a
        // ButtonViewHolder inflated from the checkbox item layout.
        return new ButtonViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setting_uninstall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG);
        LifeCycleActivity activity = mActivityReference.get();
        // Skips binding when ViewCompat reports the activity destroyed.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        if (activity.getApplicationContext().getResources() == null) {
            return;
        }
        // Skips binding when the position is greater than the item count.
        if (mItems.size() < position) {
            return;
        }
        final Info info = mItems.get(position);
        switch (info.type) {
            case TYPE_CAPTION:
            case TYPE_ITEM_CAPTION:
                if (holder.titleView == null) {
                    return;
                }
                holder.titleView.setText(info.textId);
                break;
            case TYPE_ITEM:
                if (!(holder instanceof CheckboxViewHolder)) {
                    return;
                }
                if (!(info instanceof CheckboxInfo)) {
                    return;
                }
                CheckboxViewHolder checkboxViewHolder = (CheckboxViewHolder) holder;
                final CheckboxInfo checkboxInfo = (CheckboxInfo) info;
                // The answer is recorded by clicks, not check-change events, so setChecked here
                // does not write anything back.
                checkboxViewHolder.checkboxView.setChecked(checkboxInfo.checked);
                checkboxViewHolder.checkboxView.setText(checkboxInfo.textId);
                // A new listener on every bind captures this row's CheckboxInfo, so a recycled
                // view writes to the item it currently shows.
                checkboxViewHolder.checkboxView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG);
                        clearSoftwareKeyboard();
                        if (!(v instanceof AppCompatCheckBox)) {
                            return;
                        }
                        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) v;
                        Log.d(TAG, appCompatCheckBox.isChecked());
                        checkboxInfo.checked = appCompatCheckBox.isChecked();
                    }
                });
                break;
            case TYPE_FREE_WORD:
                if (!(holder instanceof EditTextViewHolder)) {
                    return;
                }
                if (!(info instanceof EditTextInfo)) {
                    return;
                }
                EditTextViewHolder editTextViewHolder = (EditTextViewHolder) holder;
                EditTextInfo editTextInfo = (EditTextInfo) info;
                editTextViewHolder.editTextView.setText(editTextInfo.inputText);
                // Hides the keyboard when the field loses focus; gaining focus is ignored.
                editTextViewHolder.editTextView.setOnFocusChangeListener(
                        new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.d(TAG);
                        if (hasFocus) {
                            return;
                        }
                        clearSoftwareKeyboard();
                    }
                });
                break;
            case TYPE_BUTTON:
                // The button layout must provide a view with id title, otherwise this returns
                // before either button gets a listener.
                if (holder.titleView == null) {
                    return;
                }
                holder.titleView.setText(info.textId);
                if (!(holder instanceof ButtonViewHolder)) {
                    return;
                }
                ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
                buttonViewHolder.cancel.setOnClickListener(
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG);
                        LifeCycleActivity lifeCycleActivity = mActivityReference.get();
                        if (!(lifeCycleActivity instanceof SettingActivity)) {
                            return;
                        }
                        if (ViewCompat.isDestroyed(lifeCycleActivity)) {
                            return;
                        }
                        Context context = lifeCycleActivity.getApplicationContext();
                        // Hides the keyboard through the input method service using the clicked
                        // view's window token, then returns to the previous page.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                        );
                        ((SettingActivity) lifeCycleActivity).backToPage();
                    }
                });
                buttonViewHolder.uninstall.setOnClickListener(
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG);
                        clearSoftwareKeyboard();
                        LifeCycleActivity lifeCycleActivity = mActivityReference.get();
                        if (!(lifeCycleActivity instanceof SettingActivity)) {
                            return;
                        }
                        if (ViewCompat.isDestroyed(lifeCycleActivity)) {
                            return;
                        }
                        Context context = lifeCycleActivity.getApplicationContext();
                        // Registers the activity's content view with the loading controller and
                        // shows the overlay there; clear() hides it again when the request ends.
                        mLoadingController.add(R.id.content, (ViewGroup)
                                lifeCycleActivity.findViewById(R.id.content));
                        mLoadingController.showLoading(context, R.id.content, true);

                        // Answers are read at click time from the current state of mItems.
                        RequestBody requestBody = createParams();
                        String url = context.getString(R.string.uninstall_questionnaire);
                        // Both callbacks do the same thing, so the uninstall starts whether the
                        // survey post succeeds or fails; the response body is not used.
                        Api.getInstance(context).post(url, requestBody,
                                new Api.JsonCallback<JSONObject>(
                                        new TypeToken<JSONObject>() {
                                        }) {
                            @Override
                            public void onFailed(Call call, IOException e) {
                                Log.d(SettingUninstallAdapter.TAG);
                                SettingUninstallAdapter.this.clear();
                                uninstall();
                            }

                            @Override
                            public void onCompleted(JSONObject result) {
                                Log.d(SettingUninstallAdapter.TAG);
                                SettingUninstallAdapter.this.clear();
                                uninstall();
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG);
        // Positions past the end yield type 0, which onCreateViewHolder handles with its fallback
        // holder.
        if (mItems.size() <= position) {
            return 0;
        }
        return mItems.get(position).type;
    }

    /**
     * Opens the system uninstall flow for this app's own package name, only while the activity is
     * a SettingActivity that is not destroyed.
     */
    private void uninstall() {
        LifeCycleActivity lifeCycleActivity = mActivityReference.get();
        if (!(lifeCycleActivity instanceof SettingActivity)) {
            return;
        }
        if (ViewCompat.isDestroyed(lifeCycleActivity)) {
            return;
        }
        Context context = lifeCycleActivity.getApplicationContext();
        Starter.startUninstall(lifeCycleActivity, context.getPackageName());
    }

    /**
     * 送信するアンケートのパラメータを作成するメソッド
     *
     * @return 送信用のフォームデータ
     */
    private RequestBody createParams() {
        // TextUtils.isEmpty is true for null as well as empty, so the form builder is given a
        // non-null language.
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        return new FormBody.Builder()
                .add(QUERY_SHEET_NAME, VALUE_SHEET_NAME)
                .add(QUERY_LANGUAGE, language)
                .add(QUERY_REASON,
                        getCheckboxValue(mReasonStartPosition, mReasonSize))
                .add(QUERY_REASON_OTHER, getEditTextValue(mReasonOtherPosition))
                .add(QUERY_LAUNCHER_IN_USE,
                        getCheckboxValue(mLauncherInUseStartPosition, mLauncherInUseSize))
                .add(QUERY_LAUNCHER_IN_USE_OTHER,
                        getEditTextValue(mLauncherInUseOtherPosition))
                .add(QUERY_REQUEST, getEditTextValue(mRequestPosition))
                .build();
    }

    /**
     * EditTextのデータを取得するメソッド
     *
     * @param position 対象 item の position
     * @return 自由記述のテキスト
     */
    private String getEditTextValue(int position) {
        Log.d(TAG);
        // Positions that do not hold a free-text item give an empty string, so the field is still
        // present in the form.
        if (mItems.size() < position) {
            return "";
        }
        final Info info = mItems.get(position);
        if (!(info instanceof EditTextInfo)) {
            return "";
        }
        EditTextInfo editTextInfo = (EditTextInfo) info;
        return editTextInfo.inputText;
    }

    /**
     * CheckBoxのデータを取得するメソッド
     *
     * @param startPosition 複数項目のうち最初の item の position
     * @param size          複数項目の数
     * @return チェックされた項目
     */
    private String getCheckboxValue(int startPosition, int size) {
        Log.d(TAG);
        // Builds a comma-separated list of 1-based indices within the group, not list positions.
        // With startPosition 5, size 4 and the items at 5 and 7 checked, the loop appends 1, then
        // a comma and 3, giving "1,3". Nothing checked gives an empty string.
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < size; ++i) {
            int position = startPosition + i;
            if (mItems.size() < position) {
                break;
            }
            final Info info = mItems.get(position);
            // Non-checkbox items inside the range are skipped but still use up their index number.
            if (!(info instanceof CheckboxInfo)) {
                continue;
            }
            CheckboxInfo checkboxInfo = (CheckboxInfo) info;
            if (!checkboxInfo.checked) {
                continue;
            }
            if (value.length() != 0) {
                value.append(",");
            }
            value.append(i + 1);
        }
        return value.toString();
    }

    /**
     * Returns one entry per item in list order: "true" or "false" for checkboxes, the typed text
     * for free-text items and null for captions and buttons, the shape initializeFromArrayList
     * reads.
     */
    ArrayList<String> getAllValue() {
        Log.d(TAG);
        ArrayList<String> array = new ArrayList<>();
        for (final Info info : mItems) {
            if (info instanceof CheckboxInfo) {
                CheckboxInfo checkboxInfo = (CheckboxInfo) info;
                array.add(String.valueOf(checkboxInfo.checked));
                continue;
            }
            if (info instanceof EditTextInfo) {
                EditTextInfo editTextInfo = (EditTextInfo) info;
                array.add(editTextInfo.inputText);
                continue;
            }
            array.add(null);
        }
        return array;
    }

    /**
     * Restores answers from a list shaped like getAllValue's result; a list of a different length
     * is ignored entirely, since entries are matched to items by index.
     */
    void initializeFromArrayList(ArrayList<String> array) {
        Log.d(TAG);
        if (array.size() != mItems.size()) {
            return;
        }
        int index = 0;
        for (final Info info : mItems) {
            String string = array.get(index);
            if (info instanceof CheckboxInfo) {
                if (string == null) {
                    continue;
                }
                CheckboxInfo checkboxInfo = (CheckboxInfo) info;
                // Boolean.valueOf gives true only for "true" ignoring case; any other string
                // unchecks the item.
                checkboxInfo.checked = Boolean.valueOf(string);
            } else if (info instanceof EditTextInfo) {
                if (string == null) {
                    continue;
                }
                EditTextInfo editTextInfo = (EditTextInfo) info;
                editTextInfo.inputText = string;
            }
            ++index;
        }
    }

    @Override
    public void clear() {
        Log.d(TAG);
        mLoadingController.hideLoading(R.id.content);
    }

    private void clearSoftwareKeyboard() {
        Log.d(TAG);
        mSoftKeyboardController.hide();
    }

    /**
     * One survey row: type picks the view type and holder, and textId is the string resource shown
     * as its title or checkbox label.
     */
    public static class Info {
        public static final String TAG =
                jp.co.evbelio.android.launcher.setting.SettingUninstallAdapter.Info.class.getName();
        public int type;
        int textId;

        public Info(int type, int textId) {
            this.type = type;
            this.textId = textId;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static final String TAG =
                jp.co.evbelio.android.launcher.setting.SettingUninstallAdapter.ViewHolder.class.getName();
        /**
         * Looked up by id title in every layout; null where a layout has none, which the caption
         * and button bindings check.
         */
        TextView titleView;

        public ViewHolder(View view) {
            super(view);
            Log.d(TAG);
            titleView = view.findViewById(R.id.title);
        }
    }

    private static class ButtonViewHolder extends ViewHolder {
        public static final String TAG =
                jp.co.evbelio.android.launcher.setting.SettingUninstallAdapter.ButtonViewHolder.class.getName();
        public final Button cancel, uninstall;

        ButtonViewHolder(View view) {
            super(view);
            cancel = view.findViewById(R.id.cancel);
            uninstall = view.findViewById(R.id.uninstall);
        }
    }

    static class CheckboxInfo extends Info {
        public static final String TAG =
                jp.co.evbelio.android.launcher.setting.SettingUninstallAdapter.CheckboxInfo.class.getName();
        /**
         * Starts unchecked; changed by clicks handled in onBindViewHolder and by
         * initializeFromArrayList.
         */
        boolean checked = false;

        CheckboxInfo(int type, int textId) {
            super(type, textId);
        }
    }

    private static class CheckboxViewHolder extends ViewHolder {
        public static final String TAG =
                jp.co.evbelio.android.launcher.setting.SettingUninstallAdapter.CheckboxViewHolder.class.getName();
        final AppCompatCheckBox checkboxView;

        CheckboxViewHolder(View view) {
            super(view);
            checkboxView = view.findViewById(R.id.checkbox);
        }
    }

    static class EditTextInfo extends Info {
        public static final String TAG =
                jp.co.evbelio.android.launcher.setting.SettingUninstallAdapter.EditTextInfo.class.getName();
        /**
         * Starts empty rather than null, so getEditTextValue and the form never get null for an
         * untouched field.
         */
        String inputText = "";
        EditTextInfo(int type, int textId) {
            super(type, textId);
        }
    }

    private static class EditTextViewHolder extends ViewHolder {
        public static final String TAG =
                jp.co.evbelio.android.launcher.setting.SettingUninstallAdapter.EditTextViewHolder.class.getName();
        private EditTextWatcher mTextWatcher;
        final EditText editTextView;

        EditTextViewHolder(View view, EditTextWatcher textWatcher) {
            super(view);
            editTextView = view.findViewById(R.id.edit);
            mTextWatcher = textWatcher;
            // Forwards each text change with the holder's current adapter position, so the adapter
            // can find the item without the holder keeping a reference to it.
            editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.d(TAG);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d(TAG);
                    mTextWatcher.onTextChanged(getAbsoluteAdapterPosition(), s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.d(TAG);
                }
            });
        }

        /**
         * Mirrors TextWatcher.onTextChanged with the holder's adapter position added as the first
         * argument.
         */
        interface EditTextWatcher {
            void onTextChanged(int position,CharSequence s, int start, int before, int count);
        }
    }
}
