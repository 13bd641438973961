/*
 * Keeps an EditText under a byte limit, measuring its text in GBK encoding and removing the
 * character just before the cursor when the limit is exceeded.
 */
package unnamed;

import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public class GbkTextLimiter{
    public static void trimToByteLimit(EditText editText,int maxBytes){
        try{
            int leng = editText.getText().toString().getBytes("GBK").length;
            if(leng > maxBytes){
                // Only one character goes per call, so text that is several bytes over the limit
                // stays over after a single call.
                deleteCharBeforeCursor(editText);
            }
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    public static void deleteCharBeforeCursor(EditText editText){
        int pos = getCursorPosition(editText);
        if(pos > 0){
            editText.getText().delete(pos - 1, pos);
        }
    }

    public static int getCursorPosition(EditText editText){
        return editText.getSelectionStart();

    }
}
