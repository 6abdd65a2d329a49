/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the SDK's error. */
package com.e.a.a.a;

public class r extends Exception {
    public r(Exception cause) {
        super(cause);
    }
}
