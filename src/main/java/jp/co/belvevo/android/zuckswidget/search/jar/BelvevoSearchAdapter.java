/*
 * Binds search history entries to list rows. Each row shows the word and an edit icon, plus a
 * delete icon only when the entry's history id is not -1. Tapping edit passes the row's word to
 * BelvevoSearch.editSearch. Tapping delete stores that entry's history id in mHistoryIdAdapter and
 * opens a confirmation dialog, whose positive button deletes that id and reloads the list through
 * BelvevoSearch. setListResId must run before rows are drawn or the dialog is shown, since the
 * view ids and dialog strings all come from it.
 */
package jp.co.belvevo.android.zuckswidget.search.jar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.belvevo.android.zuckswidget.search.BelvevoSearchActivity;
import jp.co.belvevo.android.zuckswidget.search.jar.util.Log;

/**
 * リスト編集、削除のadapter
 */
public class BelvevoSearchAdapter extends ArrayAdapter<BelvevoSearchList> {
    /** ログ出力用タグ */
    private static final String TAG = "BelvevoSearchAdapter";

    /** オブジェクトへのvariable */
    private BelvevoSearchActivity mActivity;
    BelvevoSearch mBelvevoSearch;

    /** R.layout.belvevo_search_listのvariable */
    private int mXmlListResId;

    /** 履歴削除ダイアログ表示用の検索履歴ID */
    int mHistoryIdAdapter;

    /** R.id.belvevo_search_list_*のvariable */
    private int mTextResId;
    private int mDeleteImgResId;
    private int mEditImgResId;

    /** R.string.*のvariable */
    private int mDeleteMsgResId;
    private int mDeleteYesResId;
    private int mDeleteNoResId;

    /** Inflaterの保持 */
    private LayoutInflater mInflater;

    /** リスト表示用リスト */
    List<BelvevoSearchList> mItems;

    /**
     * コンストラクタ
     */
    public BelvevoSearchAdapter(BelvevoSearchActivity activity, BelvevoSearch belvevoSearch,
            int xmlResId, List<BelvevoSearchList> items) {
        // The adapter and inflater use the application context, while the activity is kept for the
        // dialog; items is also kept as mItems, which the click handlers index into.
        super(activity.getApplicationContext(), xmlResId, items);
        Log.d(TAG, "BelvevoSearchAdapter : ");
        // オブジェクトの取得
        mActivity = activity;
        mBelvevoSearch = belvevoSearch;
        mXmlListResId = xmlResId;
        mItems = items;

        mInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * <p>
     * ダイアログの表示
     * </p>
     */
    final void showDialog(String wordData) {
        Log.d(TAG, "showDialog : " + wordData);
        // ダイアログの表示
        AlertDialog.Builder dlog;
        // The builder takes the activity rather than the application context, since a dialog needs
        // an activity window to attach to.
        dlog = new AlertDialog.Builder(mActivity);
        dlog.setTitle(wordData);
        dlog.setMessage(mDeleteMsgResId);
        dlog.setNegativeButton(mDeleteNoResId, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        // The positive button reads mHistoryIdAdapter when pressed, i.e. the id stored by the
        // latest delete tap; after the delete the history list is reloaded, and any failure is
        // only logged.
        dlog.setPositiveButton(mDeleteYesResId, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    mBelvevoSearch.deleteId(mHistoryIdAdapter);
                    mBelvevoSearch.setSearchHistoryList();
                } catch (Throwable t) {
                    Log.e(TAG, t.toString());
                }
            }
        });
        // Back closes the dialog with nothing deleted, the same as the negative button.
        dlog.setCancelable(true);
        dlog.create().show();
    }

    /**
     * clickしたときの処理（履歴削除）
     */
    private View.OnClickListener mDeleteClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "deleteImageView : onClick view is " + v);
            // getView sets this tag from the entry's mColumn, and here it is used as an index into
            // mItems, so mColumn must equal the entry's position in that list.
            int position = (Integer) v.getTag(); // ボタンのtagからpositionを取得
            BelvevoSearchList listData = mItems.get(position); // positionからlistDataを取得
            String wordData = listData.mWordData; // classのwordDataを取得
            Log.v(TAG, "deleteImageView : onClick wordData is " + wordData);
            // Kept in a field rather than passed to showDialog, because the dialog's positive
            // button reads it later.
            mHistoryIdAdapter = listData.mHistoryId;
            showDialog(wordData);
        }
    };

    /**
     * clickしたときの処理（検索ワード編集）
     */
    private View.OnClickListener mEditClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "editImageView : onClick : view is " + v);
            // The same tag rule as for delete applies: mColumn is the index into mItems.
            int position = (Integer) v.getTag(); // ボタンのtagからpositionを取得
            BelvevoSearchList listData = mItems.get(position); // positionからlistDataを取得
            String wordData = listData.mWordData; // classのwordDataを取得
            Log.v(TAG, "editImageView : onClick : wordData is " + wordData);
            mBelvevoSearch.editSearch(wordData);
        }
    };

    /**
     * ズック検索Viewの設定
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView : position is " + position + " convertView is " + convertView);
        View rowView;
        BelvevoSearchList listData;
        // A recycled row is reused as it is; only a missing one is inflated, with no parent, from
        // the layout id given to the constructor.
        if (convertView != null) {
            rowView = convertView;
        } else {
            rowView = mInflater.inflate(mXmlListResId, null);
        }

        listData = getItem(position);
        ((TextView) rowView.findViewById(mTextResId)).setText(listData.mWordData);
        ImageView deleteImage = (ImageView) rowView.findViewById(mDeleteImgResId);
        // An mHistoryId of -1 gives the entry no delete icon; visibility is set in both branches
        // because a recycled row may still show the icon from an earlier entry.
        if (listData.mHistoryId != -1) {
            deleteImage.setVisibility(View.VISIBLE);
            deleteImage.setTag(listData.mColumn);
            deleteImage.setOnClickListener(mDeleteClickListner);
        } else {
            deleteImage.setVisibility(View.GONE);
        }

        // The edit icon appears for every entry, including those with id -1, and its tag and
        // listener are set again on each bind.
        ImageView editimage = (ImageView) rowView.findViewById(mEditImgResId);
        editimage.setTag(listData.mColumn);
        editimage.setOnClickListener(mEditClickListner);
        return rowView;
    }

    /**
     * <p>
     * ID, R.string値のリストコンストラクタ設定
     * </p>
     * 
     * @param listTextId
     *            R.id.belvevo_search_list_text
     * @param listDeleteImageId
     *            R.id.belvevo_search_list_delete_image
     * @param listEditImageId
     *            R.id.belvevo_search_list_edit_image
     * @param editMsgId
     *            R.string.zukcs_search_delete_message
     * @param editYesMsgId
     *            削除確認ダイアログの肯定ボタンの文字列
     * @param editNoMsgId
     *            削除確認ダイアログの否定ボタンの文字列
     */
    public void setListResId(int listTextId, int listDeleteImageId, int listEditImageId,
            int editMsgId, int editYesMsgId, int editNoMsgId) {
        // Until this runs every id and string field is 0, so rows and the dialog depend on it
        // being called first.
        Log.d(TAG, "setListResId : ");
        // ID設定
        mTextResId = listTextId;
        mDeleteImgResId = listDeleteImageId;
        mEditImgResId = listEditImageId;
        // string値の設定
        mDeleteMsgResId = editMsgId;
        mDeleteYesResId = editYesMsgId;
        mDeleteNoResId = editNoMsgId;
    }
}
