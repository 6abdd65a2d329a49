package jp.co.evbelio.android.launcher.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Market URLs and the pay-point form get "?" before the first parameter, "&" between, values encoded. */
@RunWith(RobolectricTestRunner.class)
public class ParamUtilTest {

    @Test
    public void urlAndFormParameters() {
        StringBuffer url = new StringBuffer("http://127.0.0.1:8080/app/top");
        ParamUtil.append(url, "pay_id", "a b&c");
        ParamUtil.append(url, "x", "1");
        assertEquals("http://127.0.0.1:8080/app/top?pay_id=a+b%26c&x=1", url.toString());

        StringBuffer form = new StringBuffer();
        ParamUtil.append(form, "k", "v");
        assertEquals("k=v", form.toString());
    }

    @Test
    public void userIdStaysTheSame() {
        Context context = RuntimeEnvironment.getApplication();
        StringBuffer a = new StringBuffer();
        StringBuffer b = new StringBuffer();
        ParamUtil.appendUserParams(context, a);
        ParamUtil.appendUserParams(context, b);
        assertTrue(a.toString().startsWith("user_id="));
        assertEquals(a.toString(), b.toString());
    }
}
