/*
 * Runs one of two Rn parse routines over the same parser, resolver and scope. The constructor
 * fixes the choice by kind, and invoke runs it, so one class can serve as either producer.
 */
package unnamed;

import com.inmobi.media.Rn;

import org.xmlpull.v1.XmlPullParser;

public final class ParserSupplier implements Producer {
    public final int kind;
    public final XmlPullParser parser;
    public final Rn resolver;
    public final ParseContext scope;

    public ParserSupplier(final XmlPullParser parser, final Rn resolver, final ParseContext scope, int param) {
        this.kind = param;
        this.parser = parser;
        this.resolver = resolver;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final ParseContext scope = this.scope;
        final Rn resolver = this.resolver;
        final XmlPullParser parser = this.parser;
        // Kind 0 selects Rn.b, and every other kind selects Rn.a.
        switch (kind) {
            case 0:
                return Rn.b(parser, resolver, scope);
            default:
                return Rn.a(parser, resolver, scope);
        }
    }
}
