/*
 * Store contract: read a string, write JSON objects under keys, then flush.
 */
package unnamed;

import org.json.JSONObject;

public interface Recorder {
    String read();

    void write(String key, JSONObject jsonObject);

    void flush();
}
