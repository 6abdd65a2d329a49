/*
 * Walks the memo screen from the home's menu under Robolectric, with every step building on the
 * one before it. The write helper fills the editor and leaves it, and each check reads the
 * window's visible texts and the list's row count. Rows are addressed by index, so the edit
 * expects the first memo at row 0. The delete expects the edited memo at row 1 once the blank one
 * exists, since removing that row must also remove its text.
 */
package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.memo.MemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Memo: from the home's menu, a memo is written, edited, deleted; an empty one is kept blank. */
@RunWith(RobolectricTestRunner.class)
public class MemoTest {

    /**
     * Focus is requested before the text is set, in the order a tap and typing give; the editor
     * must already be showing, as edit_memo is looked up in the activity.
     */
    private static void write(MemoActivity memo, String text) {
        EditText field = memo.findViewById(R.id.edit_memo);
        field.requestFocus(); // the user taps the field
        field.setText(text);
        Tools.back(memo); // leaving the editor saves
    }

    @Test
    public void memosAreWrittenEditedAndDeleted() throws Exception {
        Tools.menu(FirstRun.home(), "Memo");
        MemoActivity memo = Tools.started(MemoActivity.class);
        ListView list = memo.findViewById(R.id.list_view);
        assertTrue(list.getHeight() > 0);

        memo.findViewById(R.id.fab).performClick();
        FirstRun.settle();
        write(memo, "Buy milk");
        assertTrue(Tools.shown(memo).toString(), Tools.shown(memo).contains("Buy milk"));

        list.performItemClick(list.getChildAt(0), 0, 0); // edit
        FirstRun.settle();
        EditText field = memo.findViewById(R.id.edit_memo);
        assertEquals("Buy milk", field.getText().toString());
        write(memo, "Buy milk and eggs");
        assertTrue(Tools.shown(memo).contains("Buy milk and eggs"));
        // The count staying at 1 shows the edit replaced the memo rather than adding a second one.
        assertEquals(1, list.getCount());

        memo.findViewById(R.id.fab).performClick(); // an empty memo stays, shown as blank
        FirstRun.settle();
        write(memo, "");
        assertTrue(Tools.shown(memo).contains(memo.getString(R.string.blank)));
        assertEquals(2, list.getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FirstRun.settle();
        assertEquals(1, list.getCount());
        assertFalse(Tools.shown(memo).contains("Buy milk and eggs"));
    }
}
