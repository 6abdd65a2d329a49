package jp.co.belvevo.android.zuckswidget.search.jar;

import jp.co.belvevo.android.zuckswidget.search.jar.util.Log;

/**
 * ListViewのアイテムを格納するDTOクラス
 * */
class BelvevoSearchList{
    
    /** 文字列 */
    public String mWordData;
    /** 列 */
    public int mColumn;
    /** 履歴テーブルのカラムID*/
    public int mHistoryId;
    
    /**
     * コンストラクタ
     * 
     * @param word 入力キーワード
     * @param column 列(音声入力結果 or 履歴)
     * @param historyId 履歴データベースのカラムID
     * */
    public BelvevoSearchList(String word, int column, int historyId){
        // Mutable holder for one list row. historyId is the history table's _id for that row.
        Log.d("BelvevoSearchList", "BelvevoSearchList word is " + word + " column is " + column + " historyId is " + historyId);
        mWordData = word;
        mColumn = column;
        mHistoryId = historyId;
    }
}
