package unnamed;

/**
 * A search result chosen while searching for a weather place; its text goes into the search field.
 */
public final class SearchResult {
    public final String text;

    public SearchResult(String text) {
        this.text = text;
    }
}
