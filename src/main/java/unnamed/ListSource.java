package unnamed;

/**
 * One row of the profile screen's list (ProfileFragment -> WidgetListAdapter): the value shown as
 * the row's detail, its label, and the uuid of the profile it belongs to (null for the rows of the
 * device's own number and mail address, which get no long-press menu).
 * The callers read the uuid as uuid (ProfileWriter) and id (TaskRouter), and the value as text (the
 * copy to the clipboard, ActionClickListener2; the long-press menu only for a row with a value).
 */
public final class ListSource {
    public final String detail;
    public final String label;
    public final String uuid;
    public final String id;
    public final String text;

    public ListSource(String detail, String label, String uuid) {
        this.detail = detail;
        this.label = label;
        this.uuid = uuid;
        this.id = uuid;
        this.text = detail;
    }
}
