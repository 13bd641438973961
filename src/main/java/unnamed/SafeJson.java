/*
 * Wraps an org.json JSONObject so that reads and writes do not throw. Each accessor catches any
 * exception, logs it, and returns a fixed fallback: false, -1 or null. The String constructor
 * tries plain JSON, then Base64-decoded JSON, and otherwise settles on an empty object, so a parse
 * failure gives an empty wrapper. getChild builds nested wrappers and also accepts a child stored
 * as a string, which it reparses through that same constructor.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class SafeJson {
    public JSONObject json = null;

    public SafeJson() {
        json = new JSONObject();
    }

    public SafeJson(JSONObject jsonObj) {
        json = jsonObj;
    }

    public SafeJson(String jsonStr) {
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e1) {
            // Second attempt treats the text as Base64 of JSON; null input goes straight to an
            // empty object.
            try {
                if (jsonStr != null) {
                    json = new JSONObject(Base64Util.decode(jsonStr));
                } else {
                    json = new JSONObject();
                }
            } catch (Exception e2) {
                json = new JSONObject();
                e2.printStackTrace();
           }
            // Logged whenever the first parse fails, including when the Base64 fallback succeeds.
            Logger3.debug("不标准的json=" + jsonStr);
        }
    }

    public boolean getBoolean(String key) {
        try {
            return json.getBoolean(key);
        } catch (Exception e) {
            Logger3.error(e.getMessage());
            return false;
        }
    }

    public int getInt(String key) {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            Logger3.error(e.getMessage());
            // -1 is also the failure value, so a stored -1 looks the same as a missing or
            // non-numeric key; check containsKey when that matters.
            return -1;
        }
    }

    public SafeJson getChild(String key) {
        try {
            // json is null only when the wrapper was built from a null JSONObject.
            if(json == null) return null;
            JSONObject innerJson = json.getJSONObject(key);
            return new SafeJson(innerJson);
        } catch (Exception e) {
            try{
                // The child may be stored as text (plain or Base64 JSON); the String constructor
                // parses it, and text that fails both parses gives an empty wrapper.
                String jsonStr = json.getString(key);
                Logger3.error("不标准的json=" + jsonStr);
                return new SafeJson(jsonStr);
            }
            catch(Exception e2){
                e2.printStackTrace();
            }
        }
        // Reached when the key is absent: both lookups threw.
        return null;
    }

    public JSONObject getJson() {
        return json;
    }

    public long getLong(String key) {
        try {
            return json.getLong(key);
        } catch (Exception e) {
            Logger3.error(e.getMessage());
        }

        return -1;
    }

    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (Exception e) {
            Logger3.error(e.getMessage());
            return null;
        }
    }

    public boolean containsKey(String key){
        try {
            return json.has(key);
        } catch (Exception e) {
            Logger3.error(e.getMessage());
            return false;
        }
    }

    public boolean hasValue(String key){
        try {
            // getString turns numbers and booleans into text, so a value such as 0 counts; only a
            // missing key or an empty string gives false.
            return json.has(key)
                    && !TextUtils.isEmpty(json.getString(key));
        } catch (Exception e) {
            Logger3.error(e.getMessage());
            return false;
        }
    }

    public boolean putValue(String key, Object value) {
        try {
            // put fails, and this returns false, for example on a null key or a NaN or infinite
            // number.
            json.put(key, value);
            return true;
        } catch (Exception e) {
            Logger3.error(e.getMessage());
        }

        return false;
    }

    @Override
    public String toString() {
        // Returns null instead of text when the wrapped object is null.
        if(json == null) return null;
        String str = json.toString();
        Logger3.debug("json.toString=" + str);
        return str;
    }


}
