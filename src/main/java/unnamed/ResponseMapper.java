/*
 * Maps the outcome of a fetch to a built result message whose type number encodes what happened.
 * Kind 0 handles a response object by checking its status and body. It then decodes the payload
 * and verifies it through the owner before copying its program, versions and extension into a
 * type-2 result. Kinds 1 and other values map network exceptions to type 13. Each failure path
 * also logs an event through the owner's logger.
 */
package unnamed;

import android.text.TextUtils;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public final class ResponseMapper implements MapFunction {
    public final ads_mobile_sdk.mm2 owner;
    public final int kind;

    public ResponseMapper(ads_mobile_sdk.mm2 fetcher, int param) {
        this.owner = fetcher;
        this.kind = param;
    }

    @Override
    public final Object apply(Object object) {
        // Kind 0 expects a response object, kind 1 an UnknownHostException, and any other kind a
        // SocketException. A mismatched argument fails at the cast.
        switch (this.kind) {
            case 0: {
                ads_mobile_sdk.i11 response = (ads_mobile_sdk.i11) object;
                ads_mobile_sdk.vi3 logger = this.owner.g;
                // Any value of response.a other than 200 is logged with the fallback body text and
                // becomes type 7, and the body is never read.
                if (response.a != 200) {
                    logger.a.a(20002, -1L, new String(FallbackBody.bytes(), StandardCharsets.UTF_8), null);
                    TypedMessageBuilder initializer = ads_mobile_sdk.yl0.s();
                    initializer.setType(7);
                    return initializer.build();
                }
                try {
                    // The bytes are decoded with the platform default charset.
                    String responseText =
                            new String(response.b);
                    // An empty body is logged as an empty response and becomes type 8.
                    if (TextUtils.isEmpty(responseText)) {
                        logger.b(ads_mobile_sdk.yk0.EVENT_ID_ORCAS_FETCHER_PROGRAM_EMPTY_RESPONSE);
                        TypedMessageBuilder initializer = ads_mobile_sdk.yl0.s();
                        initializer.setType(8);
                        return initializer.build();
                    }
                    // The body text is decoded by PayloadDecoder and then parsed. Any exception
                    // here or in the later steps is caught below and becomes type 6.
                    ads_mobile_sdk.w7 decrypted = ads_mobile_sdk.w7.a(PayloadDecoder.decode(responseText, true), ads_mobile_sdk.nl0.b());
                    // Both checks must pass; if either fails, control falls through to the same
                    // type-8 empty-response result as an empty body.
                    if (decrypted.p().r()) {
                        if (decrypted.p().s()) {
                            // A failed check by the owner's h.a is logged as a signature
                            // verification failure and becomes type 12.
                            if (this.owner.h.a(decrypted)) {
                                TypedMessageBuilder initializer = ads_mobile_sdk.yl0.s();
                                ads_mobile_sdk.au0 emptyBuilder = ads_mobile_sdk.rm2.t();
                                ads_mobile_sdk.r92 program = decrypted.p().q();
                                // emptyBuilder.b() is called before each direct access to the
                                // builder's field b.
                                emptyBuilder.b();
                                ((ads_mobile_sdk.rm2) emptyBuilder.b).a(program);
                                ProtoList version = decrypted.o();
                                emptyBuilder.b();
                                ads_mobile_sdk.rm2 pending = (ads_mobile_sdk.rm2) emptyBuilder.b;
                                ProtoList versionList = ads_mobile_sdk.rm2.b(pending);
                                // Replace the list with a larger mutable copy before adding the versions
                                if (!((ads_mobile_sdk.j) versionList).a) {
                                    ads_mobile_sdk.jb1 long_ = (ads_mobile_sdk.jb1) versionList;
                                    // The copy's size argument is double the current c, so a list
                                    // with c of 5 gets a copy sized 10.
                                    ads_mobile_sdk.rm2.d(pending, long_.a(long_.c * 2));
                                }
                                ads_mobile_sdk.au0.a(version, ads_mobile_sdk.rm2.b(pending));
                                ads_mobile_sdk.rm2 emptyResult = (ads_mobile_sdk.rm2) emptyBuilder.a();
                                // copyOnWrite is called before each write to the result builder's
                                // instance.
                                initializer.copyOnWrite();
                                ((ads_mobile_sdk.yl0) initializer.instance).a(emptyResult);
                                ads_mobile_sdk.sq extension = decrypted.p().p();
                                initializer.copyOnWrite();
                                ((ads_mobile_sdk.yl0) initializer.instance).a(extension);
                                initializer.setType(2);
                                return initializer.build();
                            }
                            this.owner.g.b(ads_mobile_sdk.yk0.EVENT_ID_ORCAS_FETCHER_PROGRAM_SIGNATURE_VERIFICATION_FAILURE);
                            TypedMessageBuilder initializer = ads_mobile_sdk.yl0.s();
                            initializer.setType(12);
                            return initializer.build();
                        }
                    }
                    logger.b(ads_mobile_sdk.yk0.EVENT_ID_ORCAS_FETCHER_PROGRAM_EMPTY_RESPONSE);
                    TypedMessageBuilder initializer = ads_mobile_sdk.yl0.s();
                    initializer.setType(8);
                    return initializer.build();
                } catch (Throwable th) {
                    // Catching Throwable turns decode, parse and verification failures, including
                    // errors, into a type-6 result logged with the throwable.
                    logger.a.a(20004, -1L, null, th);
                    TypedMessageBuilder initializer = ads_mobile_sdk.yl0.s();
                    initializer.setType(6);
                    return initializer.build();
                }
            }
            case 1: {
                final UnknownHostException unknownHostException = (UnknownHostException) object;
                this.owner.g.b(ads_mobile_sdk.yk0.EVENT_ID_ORCAS_FETCHER_PROGRAM_UNKNOWN_HOST_EXCEPTION);
                TypedMessageBuilder initializer = ads_mobile_sdk.yl0.s();
                // Both network exception kinds give the same type 13; only the logged event tells
                // them apart.
                initializer.setType(13);
                return initializer.build();
            }
            default: {
                final SocketException socketException = (SocketException) object;
                this.owner.g.b(ads_mobile_sdk.yk0.EVENT_ID_ORCAS_FETCHER_PROGRAM_SOCKET_EXCEPTION);
                TypedMessageBuilder initializer = ads_mobile_sdk.yl0.s();
                initializer.setType(13);
                return initializer.build();
            }
        }
    }
}
