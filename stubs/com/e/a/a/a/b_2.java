/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the answer to a
 * registration or a save: the error, or null when it went through.
 */
package com.e.a.a.a;

public interface b_2 {
    void a(r error);
}
