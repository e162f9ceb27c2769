/*
 * Hashes a string with Md5Util and round-trips one value through SharedPrefsHelper. init must run
 * before put and get.
 */
package examples;

import com.baidu.pass.util.Md5Util;
import com.baidu.pass.util.SharedPrefsHelper;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pass utils: an md5 digest, and a value stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class PassUtilsExample {

    @Test
    public void run() {
        String text = "hello";
        // The text is encoded as UTF-8 before hashing, so the digest depends on those bytes.
        System.out.println("[pass] md5(\"" + text + "\") = "
                + Md5Util.md5(text.getBytes(StandardCharsets.UTF_8), false));
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        SharedPrefsHelper.put("greeting", "stored value");
        // The empty string is the default, returned only if nothing is stored under the key.
        System.out.println("[pass] stored greeting read back = " + SharedPrefsHelper.get("greeting", ""));
    }
}
