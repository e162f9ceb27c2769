/*
 * Registers the security feature with a built PglWrapper, starts a session for an app id after its
 * feature reports ready, and sends two calls through CallDispatcher. The session token is read
 * only after onReady has been given a token.
 */
package examples;

import com.volcengine.mobsecBiz.metasec.ml.MetaSecDelegate;
import com.volcengine.mobsecBiz.metasec.ml.MetaSecManager;
import com.volcengine.mobsecBiz.metasec.ml.PglWrapper;
import com.volcengine.mobsecBiz.metasec.token.TokenManager;

import ms.bz.bd.core.CallDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The security SDK: the feature registered, an app's session, and a provider answering a dispatched call. */
@RunWith(RobolectricTestRunner.class)
public class SecurityExample {

    @Test
    public void run() throws Throwable {
        // Builds the wrapper from "cn", the access key and 1, plus a channel and one extra param,
        // and prints whether registration succeeded.
        boolean registered = MetaSecManager.initFeature(RuntimeEnvironment.getApplication(),
                new PglWrapper.Builder("cn", "access-key", 1).withChannel("store").withParam("k", "v").build());
        System.out.println("[security] feature registered = " + registered);

        MetaSecDelegate feature = MetaSecManager.getFeature("demo-app");
        // Runs before createSession, so the token passed here is available when the session is
        // read.
        feature.onReady("token-1");
        System.out.println("[security] demo-app session token = " + TokenManager.createSession("demo-app").getToken());

        // Each dispatch passes a call constant and an id (1L, then 2L) with two null arguments.
        // The printed value is whatever the provider returns.
        System.out.println("[security] config provider answers "
                + CallDispatcher.dispatch(TokenManager.CALL_CONFIG, 1L, null, null));
        System.out.println("[security] system-info provider answers "
                + CallDispatcher.dispatch(TokenManager.CALL_SYSTEM_INFO, 2L, null, null));
    }
}
