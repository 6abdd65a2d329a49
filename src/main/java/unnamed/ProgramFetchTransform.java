/*
 * Applies one of two transforms, chosen by type. Type 0 checks a format's ordinal and returns 0,
 * or logs and throws ads_mobile_sdk.jm2. Any other type takes a request, asks an
 * ads_mobile_sdk.qt0 client for a program, waits up to 50 seconds for the reply and turns it into
 * an ads_mobile_sdk.yl0. Each failure logs an event and returns a message holding only a status
 * code; a usable program comes back with a mapped status, a request rebuilt from its header, its
 * verification data and its bytecode.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

public final class ProgramFetchTransform implements TransformFunction {
    public final int type;
    public final ads_mobile_sdk.km2 env;

    /**
     * The int argument picks the branch in apply; env supplies the client inputs, the format
     * provider, event logging and the verifier.
     */
    public ProgramFetchTransform(ads_mobile_sdk.km2 env, int i) {
        this.type = i;
        this.env = env;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                ads_mobile_sdk.fk format = (ads_mobile_sdk.fk) obj;
                int ordinal = format.ordinal();
                // only the formats with ordinals 1 to 5 are accepted
                if (ordinal != 1 && ordinal != 2 && ordinal != 3 && ordinal != 4 && ordinal != 5) {
                    // The rejected format's name is reported before the throw.
                    this.env.d.a.a(15203, -1L, format.name(), null);
                    throw new ads_mobile_sdk.jm2();
                }
                return 0;
            default:
                ads_mobile_sdk.rm2 request = (ads_mobile_sdk.rm2) obj;
                ValueProvider formatProvider = this.env.b;
                // Key and checksum of the program the caller already has; they are sent to the
                // client and later compared with the fetched program's header.
                String programKey = request.r().r();
                String programChecksum = request.r().o();
                ads_mobile_sdk.vi3 events = this.env.d;
                ads_mobile_sdk.yk0 invocationEvent = ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_GASS_CLIENT_INVOCATION;
                // The tracker is started before the client call and ended exactly once, on the
                // success path and on the failure path alike.
                ads_mobile_sdk.sh3 tracker = new ads_mobile_sdk.sh3(invocationEvent, events.b, events.a);
                ads_mobile_sdk.vm2 response;
                try {
                    tracker.b();
                    ads_mobile_sdk.qt0 client = new ads_mobile_sdk.qt0(this.env.a, (ads_mobile_sdk.fk) formatProvider.get(), programKey, programChecksum, this.env.g);
                    long requestStart = client.i;
                    try {
                        // Waits at most 50000 ms; a null reply, whether from timeout or interrupt,
                        // is replaced below.
                        response = (ads_mobile_sdk.vm2) client.f.poll(50000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        // An interrupt is logged with the start time and then treated like a
                        // missing reply.
                        client.a(2009, requestStart, e);
                        response = null;
                    }
                    // Logged on every path out of the wait, including after an interrupt.
                    client.a(3004, requestStart, null);
                    if (response == null) {
                        // A default reply is used when nothing arrived, so the checks below always
                        // have a response object.
                        response = new ads_mobile_sdk.vm2(null, 1, 1);
                    }
                } catch (Throwable th) {
                    try {
                        // Records the failure on the tracker and rethrows it; the finally block
                        // ends the tracker so it is not left open.
                        tracker.a(th);
                        throw th;
                    } finally {
                        tracker.a();
                    }
                }
                int responseCode = response.c;
                tracker.a();
                // Code 2 logs the no-update event and returns status 4 without reading any
                // payload.
                if (responseCode == 2) {
                    events.b(ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_PROGRAM_NO_UPDATE);
                    return this.result(4);
                }
                byte[] payload = response.b;
                // A null or zero-length payload ends with status 8.
                if (payload == null || payload.length == 0) {
                    events.b(ads_mobile_sdk.yk0.EVENT_ID_GET_EMPTY_PROGRAM_FROM_GASS);
                    return this.result(8);
                }
                ads_mobile_sdk.tt0 program;
                try {
                    // tt0.a can throw yi1 without declaring it
                    if (false) {
                        throw (ads_mobile_sdk.yi1) null;
                    }
                    // A yi1 thrown while parsing gives status 9, and a NullPointerException gives
                    // status 10.
                    program = ads_mobile_sdk.tt0.a(payload, ads_mobile_sdk.nl0.b());
                } catch (ads_mobile_sdk.yi1 e) {
                    events.a.a(15204, -1L, null, e);
                    return this.result(9);
                } catch (NullPointerException e) {
                    events.b(ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_NPE_PARSING_GASS_PROGRAM);
                    return this.result(10);
                }
                // A program missing either header string, or with empty bytecode, is rejected with
                // status 11.
                if (program.p().r().isEmpty() || program.p().o().isEmpty() || program.o().c().length == 0) {
                    events.b(ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_PROGRAM_EMPTY_BYTECODE);
                    return this.result(11);
                } else if (request.equals(ads_mobile_sdk.rm2.q()) || !TextUtils.equals(request.r().r(), program.p().r()) || !TextUtils.equals(request.r().o(), program.p().o())) {
                    boolean verified;
                    int resultCode;
                    // Signature verification runs only for response code 4; other codes go
                    // straight to building the result.
                    if (responseCode == 4) {
                        ads_mobile_sdk.xm2 verifier = this.env.f;
                        byte[] signedData = program.q().c();
                        File file = verifier.a;
                        try {
                            // The signed data is written to the verifier's file and checked from
                            // there; a GeneralSecurityException or IOException is logged and
                            // counts as unverified.
                            FileHelper.prepareFile(file);
                            FileHelper.writeBytes(file, signedData);
                            verified = ads_mobile_sdk.uo3.a(file);
                        } catch (GeneralSecurityException e) {
                            ads_mobile_sdk.vi3 errorEvents = verifier.c;
                            errorEvents.a.a(2026, -1L, null, e);
                            verified = false;
                        } catch (IOException e) {
                            ads_mobile_sdk.vi3 errorEvents = verifier.c;
                            errorEvents.a.a(2026, -1L, null, e);
                            verified = false;
                        }
                        try {
                            // The file is deleted whether or not verification passed, and a
                            // SecurityException from delete is ignored.
                            file.delete();
                        } catch (SecurityException ignored) {
                        }
                        if (!verified) {
                            events.b(ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_PROGRAM_SIGNATURE_VERIFICATION_FAILURE);
                            return this.result(12);
                        }
                    }
                    TypedMessageBuilder builder = ads_mobile_sdk.yl0.s();
                    // Maps the response code to a status: 2 to 4, 3 to 2, 4 to 3, 6 to 5, and
                    // anything else to 1. For example, a verified code-4 response is returned with
                    // status 3.
                    switch (responseCode) {
                        case 2:
                            resultCode = 4;
                            break;
                        case 3:
                            resultCode = 2;
                            break;
                        case 4:
                            resultCode = 3;
                            break;
                        case 6:
                            resultCode = 5;
                            break;
                        default:
                            resultCode = 1;
                            break;
                    }
                    builder.setStatus(resultCode);
                    ads_mobile_sdk.au0 requestBuilder = ads_mobile_sdk.rm2.t();
                    ads_mobile_sdk.sm2 header = program.p();
                    requestBuilder.b();
                    ((ads_mobile_sdk.rm2) requestBuilder.b).a(header);
                    // The format is read again from formatProvider here instead of reusing the
                    // value passed to the client.
                    ads_mobile_sdk.fk currentFormat = (ads_mobile_sdk.fk) formatProvider.get();
                    requestBuilder.b();
                    ads_mobile_sdk.rm2 updatedRequest = (ads_mobile_sdk.rm2) requestBuilder.b;
                    ads_mobile_sdk.rm2.f(updatedRequest, currentFormat.a);
                    // ORs 1 into the value read through rm2.c and writes it back through rm2.g,
                    // leaving the other bits as they were; for example, 4 becomes 5.
                    ads_mobile_sdk.rm2.g(updatedRequest, ads_mobile_sdk.rm2.c(updatedRequest) | 1);
                    ads_mobile_sdk.rm2 builtRequest = (ads_mobile_sdk.rm2) requestBuilder.a();
                    builder.copyOnWrite();
                    ((ads_mobile_sdk.yl0) builder.instance).a(builtRequest);
                    ads_mobile_sdk.sq verificationData = program.q();
                    builder.copyOnWrite();
                    ((ads_mobile_sdk.yl0) builder.instance).b(verificationData);
                    ads_mobile_sdk.sq bytecode = program.o();
                    builder.copyOnWrite();
                    ((ads_mobile_sdk.yl0) builder.instance).a(bytecode);
                    // The status, rebuilt request, verification data and bytecode are all set on
                    // the builder before build.
                    return (ads_mobile_sdk.yl0) builder.build();
                } else {
                    // Key and checksum both match the caller's request, so this is logged as
                    // same-checksum and returns status 11, the code also used for empty bytecode.
                    events.b(ads_mobile_sdk.yk0.EVENT_ID_DG_FETCHER_PROGRAM_SAME_CHECKSUM);
                    return this.result(11);
                }
        }
    }

    /**
     * Builds a yl0 holding only a status code; each early return in apply's default branch goes
     * through here.
     */
    private final ads_mobile_sdk.yl0 result(int i) {
        TypedMessageBuilder builder = ads_mobile_sdk.yl0.s();
        builder.setStatus(i);
        return (ads_mobile_sdk.yl0) builder.build();
    }
}
