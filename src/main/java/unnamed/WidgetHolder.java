package unnamed;

/**
 * What a widget preview's click (MultiActionClickListener's widget kind) belongs to: the drop
 * target the chosen widget is to be placed on.
 */
public final class WidgetHolder {
    public Object dropTarget;
}
