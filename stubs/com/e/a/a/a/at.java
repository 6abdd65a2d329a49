/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the answer to saving one kind of object (ax). */
package com.e.a.a.a;

public final class at extends ax {
    public at(ar target, b_2 callback) {
        super(target, callback);
    }
}
