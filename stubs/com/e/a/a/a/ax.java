/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the answer to saving
 * an object: hands the error (or null) on to the app's callback.
 */
package com.e.a.a.a;

public class ax {
    final b_2 callback;

    public ax(ar target, b_2 callback) {
        this.callback = callback;
    }

    void done(r error) {
        if (callback != null) {
            callback.a(error);
        }
    }
}
