/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the kinds of object
 * it saves (objects, users, roles, installations, pushes, files), each with its service.
 */
package com.e.a.a.a;

public enum h {
    a(new ai()), b(new bm()), c(new bb()), d(new aa()), e(new ao()), f(new t());

    final ai service;

    h(ai service) {
        this.service = service;
    }
}
