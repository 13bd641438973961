package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidHelpersTest {
    @Test
    public void desUtilsDecryptsWhatItEncrypted() {
        String secret = DesUtils.encryptString("hello", "12345678");
        assertNotEquals("hello", secret);
        assertEquals("hello", DesUtils.decryptString(secret, "12345678"));
    }

    @Test
    public void gbkTextLimiterCutsOneCharPastTheByteLimit() {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        text.setText("中文ab");
        text.setSelection(4);
        GbkTextLimiter.trimToByteLimit(text, 5);
        assertEquals("中文a", text.getText().toString());
        GbkTextLimiter.trimToByteLimit(text, 5);
        assertEquals("中文a", text.getText().toString());
    }
}
