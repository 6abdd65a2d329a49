/*
 * Stand-in for the in-house reading dictionary library (search.dictionary.reading.db), which is not
 * published: one row of the dictionary, a word and one of its readings.
 */
package search.dictionary.reading.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ReadingEntry")
public class ReadingEntry {
    public static final String COLUMN_WORD = "word";

    @DatabaseField(columnName = "_id", generatedId = true)
    public Integer id;
    @DatabaseField(columnName = COLUMN_WORD, index = true)
    public String word;
    @DatabaseField(columnName = "reading")
    public String reading;

    public ReadingEntry() {
    }

    public ReadingEntry(String word, String reading) {
        this.word = word;
        this.reading = reading;
    }
}
