/*
 * Settings entry holding a text value that starts empty.
 */
package unnamed;

public final class StringSettingsEntry extends SettingsBase {

    public String text = "";

    public StringSettingsEntry() {
        super(4, 0);
    }
}
