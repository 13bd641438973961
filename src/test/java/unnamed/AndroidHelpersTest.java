/*
 * Robolectric tests for standalone helpers under a plain Application: two ciphers round-tripping
 * text, a GBK byte-length trimmer, a lenient JSON wrapper, a reflective JSON writer and an options
 * picker dialog. Each test is self-contained.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;
import android.widget.EditText;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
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
        // The ciphertext must differ from the plaintext, and decrypting with the same key must
        // give the original back.
        assertNotEquals("hello", secret);
        assertEquals("hello", DesUtils.decryptString(secret, "12345678"));
    }

    @Test
    public void gbkTextLimiterCutsOneCharPastTheByteLimit() {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        // In GBK each Chinese character takes 2 bytes and each letter 1, so "中文ab" is 6 bytes.
        text.setText("中文ab");
        text.setSelection(4);
        // With a limit of 5 the last character is cut, leaving 2+2+1 = 5 bytes.
        GbkTextLimiter.trimToByteLimit(text, 5);
        assertEquals("中文a", text.getText().toString());
        // A second trim finds the text already within the limit and leaves it unchanged.
        GbkTextLimiter.trimToByteLimit(text, 5);
        assertEquals("中文a", text.getText().toString());
    }

    @Test
    public void aesCipherDecryptsWhatItEncryptedAndRefusesAnotherKey() throws Exception {
        byte[] secret = AesCipher.getInstance().encrypt("hello".getBytes(), "short key".getBytes());
        // Five bytes pad to one 16-byte AES block; the 9-byte key is accepted even though AES
        // needs 16, 24 or 32 bytes, so the cipher turns it into a valid key length.
        assertEquals(16, secret.length);
        assertEquals("hello", new String(AesCipher.getInstance().decrypt(secret, "short key".getBytes())));
        // Decrypting with a different key must throw rather than return other bytes.
        assertThrows(Exception.class, () -> AesCipher.getInstance().decrypt(secret, "other key".getBytes()));
    }

    @Test
    public void safeJsonReadsPlainNestedAndBase64Json() {
        SafeJson json = new SafeJson("{\"a\":1,\"c\":{\"d\":\"x\"},\"s\":\"{\\\"k\\\":2}\"}");
        assertEquals(1, json.getInt("a"));
        assertEquals("x", json.getChild("c").getString("d"));
        // "s" holds JSON as a string value, and getChild parses that string into an object as
        // well, so k reads 2.
        assertEquals(2, json.getChild("s").getInt("k"));
        String encoded = Base64.encodeToString("{\"b\":true}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Input that is Base64 of JSON is decoded and parsed, so b reads true.
        assertTrue(new SafeJson(encoded).getBoolean("b"));
    }

    @Test
    public void safeJsonGivesDefaultsForBadInputAndMissingKeys() {
        SafeJson json = new SafeJson("not json at all");
        // Unparseable input leaves an empty object; after that a missing number gives -1, and a
        // missing string or child gives null.
        assertEquals(0, json.getJson().length());
        assertEquals(-1, json.getInt("a"));
        assertEquals(-1, json.getLong("a"));
        assertNull(json.getString("a"));
        assertNull(json.getChild("a"));
        // putValue accepts an empty string; containsKey then sees the key, while hasValue counts
        // the empty value as no value.
        assertTrue(json.putValue("e", ""));
        assertTrue(json.containsKey("e"));
        assertFalse(json.hasValue("e"));
    }

    /**
     * The bean writer leaves out the static and transient fields and drops the null field missing,
     * so only n and tags remain, two keys.
     */
    static class Item {
        static int ignoredStatic = 1;
        transient int ignoredTransient = 2;
        int n = 3;
        String missing;
        List<Object> tags = Arrays.asList("x", Thread.State.NEW, new Date(5));
    }

    @Test
    public void jsonConvertersWriteValuesCollectionsMapsAndBeans() throws Exception {
        assertNull(JsonConverters.toJson(null));
        // Strings are quoted, with inner quotes escaped.
        assertEquals("\"say \\\"hi\\\"\"", JsonConverters.toJson("say \"hi\""));
        assertEquals("[1,2]", JsonConverters.toJson(new int[] {1, 2}));
        // Enum values are written by name.
        assertEquals("{\"k\":\"NEW\"}", JsonConverters.toJson(Collections.singletonMap("k", Thread.State.NEW)));
        JSONObject bean = new JSONObject(JsonConverters.toJson(new Item()));
        assertEquals(3, bean.getInt("n"));
        // The mixed list gives the string as is, the enum by name and the Date as its millisecond
        // value 5.
        assertEquals("[\"x\",\"NEW\",5]", bean.getJSONArray("tags").toString());
        assertEquals(2, bean.length());
    }

    @Test
    public void optionsPickerLinksItsWheelsAndTellsTheChoice() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PickerConfig config = new PickerConfig(activity);
        int[] chosen = new int[3];
        // The listener packs the first two indexes as 10*o1+o2, so the pair (0,1) gives 1.
        config.optionsSelectListener = (o1, o2, o3, v) -> chosen[0] = 10 * o1 + o2;
        OptionsPickerView<String> picker = new OptionsPickerView<>(config);
        picker.setLinkedOptionsPair(Arrays.asList("A", "B"),
                Arrays.asList(Arrays.asList("a1", "a2"), Collections.singletonList("b1")));
        picker.setSelectedOptionPair(0, 1);
        picker.show();
        // Submitting reports the choice and dismisses the dialog.
        picker.findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
        assertEquals(1, chosen[0]);
        assertFalse(picker.isShowing());
        // B has only b1, so index 1 is out of range; the wheels read 1 and 0, which gives 10,
        // showing the second index clamped to the last valid item.
        picker.setSelectedOptionPair(1, 1);
        assertEquals(10, picker.wheelView.getCurrentItems()[0] * 10 + picker.wheelView.getCurrentItems()[1]);
        assertEquals("OK", ((android.widget.Button) picker.findViewById(com.bigkoo.pickerview.R.id.btnSubmit)).getText().toString());
    }
}
