/*
 * Stand-in for the in-house reading dictionary library (search.dictionary.reading.db), which is not
 * published: a word the dictionary knows readings for.
 */
package search.dictionary.reading.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "WordEntry")
public class WordEntry {
    @DatabaseField(columnName = "_id", generatedId = true)
    public Integer id;
    @DatabaseField(columnName = "word", unique = true)
    public String word;

    public WordEntry() {
    }

    public WordEntry(String word) {
        this.word = word;
    }
}
