/*
 * Fills three fields of a message through the builder in two passes. First it writes placeholder
 * values ("E", a long of 0 with bit 32 set, "D"), then it calls a method by reflection and
 * overwrites the same fields with that call's String, Long and String results. The builder is
 * locked for each pass but not during the reflective call.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectedValueWriter extends ads_mobile_sdk.t93 {
    @Override
    public final void a(Method method, MessageBuilder builder) throws IllegalAccessException, InvocationTargetException {
        // The lock keeps each pass's three writes together for other code that synchronizes on the
        // builder.
        synchronized (builder) {
            // ensureMutable is called before every write so that each write goes to a message the
            // builder may modify.
            builder.ensureMutable();
            ((ads_mobile_sdk.pd) builder.message).j("E");
            builder.ensureMutable();
            ads_mobile_sdk.pd message = (ads_mobile_sdk.pd) builder.message;
            // Each long written through y is paired with OR-ing 32 into the value read by c.
            ads_mobile_sdk.pd.s(message, ads_mobile_sdk.pd.c(message) | 32);
            ads_mobile_sdk.pd.y(message, 0L);
            builder.ensureMutable();
            ((ads_mobile_sdk.pd) builder.message).g("D");
        }
        // The empty-string receiver is ignored when the method is static; the result must be an
        // Object[] of length three or more, and getClass() throws on a null result before the
        // second lock is taken.
        Object[] results = (Object[]) method.invoke("", (Object[]) null);
        results.getClass();
        synchronized (builder) {
            String str = (String) results[0];
            builder.ensureMutable();
            ((ads_mobile_sdk.pd) builder.message).j(str);
            long longValue = ((Long) results[1]).longValue();
            builder.ensureMutable();
            ads_mobile_sdk.pd message2 = (ads_mobile_sdk.pd) builder.message;
            ads_mobile_sdk.pd.s(message2, ads_mobile_sdk.pd.c(message2) | 32);
            ads_mobile_sdk.pd.y(message2, longValue);
            String str2 = (String) results[2];
            builder.ensureMutable();
            ((ads_mobile_sdk.pd) builder.message).g(str2);
        }
    }

    public ReflectedValueWriter(String first, String second, MessageBuilder builder, ads_mobile_sdk.rp1 config, ads_mobile_sdk.sh3 helper) {
        super(first, second, builder, config, helper);
    }
}
