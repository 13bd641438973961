/*
 * Carries the parts of a network request: tag, group, module, URL, parameter map, typed body and
 * encrypt flag. RequestBuilder collects them with chaining setters, and build() copies each into a
 * new Request. The builder can also be seeded from an existing Request to derive a variant. Fields
 * on both classes are public and mutable, and the params map is shared by reference rather than
 * copied.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class Request<T> {

    public String tag;
    public String group;
    public String module;
    public String url;
    public Map<String, Object> params;
    public T body;
    /**
     * `TRUE`：加密
     */
    public boolean encrypt;

    /**
     * Reads each field through the builder's static getters. The cast of the body to T is
     * unchecked, so a wrong type only fails later, where the body is used as T.
     */
    public Request(Request.RequestBuilder requestBuilder) {
        this.tag = Request.RequestBuilder.getTag(requestBuilder);
        this.group = Request.RequestBuilder.getGroup(requestBuilder);
        this.module = Request.RequestBuilder.getModule(requestBuilder);
        this.url = Request.RequestBuilder.getUrl(requestBuilder);
        this.encrypt = requestBuilder.encrypt;
        this.params = Request.RequestBuilder.getParams(requestBuilder);
        this.body = (T) Request.RequestBuilder.getBody(requestBuilder);
    }

    /**
     * params is left out of the string.
     */
    @Override
    public String toString() {
        return "Request{" +
                "tag='" + tag + '\'' +
                ", group='" + group + '\'' +
                ", module='" + module + '\'' +
                ", url='" + url + '\'' +
                ", encrypt='" + encrypt + '\'' +
                ", body=" + body +
                '}';
    }

    public static class RequestBuilder {
        public String tag;
        public String group;
        public String module;
        public String url;
        /**
         * Starts as an empty HashMap, but setParams(null) can replace it with null.
         */
        public Map<String, Object> params = new HashMap<>();
        public boolean encrypt;

        public Object body;

        public Request.RequestBuilder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        /**
         * Copies the request's fields, but the params map and body are the same objects. Editing
         * the builder's map therefore also changes the source request.
         */
        public RequestBuilder(Request request) {
            this.tag = request.tag;
            this.group = request.group;
            this.module = request.module;
            this.url = request.url;
            this.encrypt = request.encrypt;
            this.params = request.params;
            this.body = request.body;
        }

        public RequestBuilder() {
        }

        public Request.RequestBuilder setTag(@NonNull String tag) {
            this.tag = tag;
            return this;
        }

        public Request.RequestBuilder setGroup(String group) {
            this.group = group;
            return this;
        }

        public Request.RequestBuilder setModule(@NonNull String module) {
            this.module = module;
            return this;
        }

        public Request.RequestBuilder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        /**
         * Accepts null, which leaves the built request with null params.
         */
        public Request.RequestBuilder setParams(@Nullable Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Request.RequestBuilder setBody(@NonNull Object t) {
            this.body = t;
            return this;
        }

        public static String getTag(Request.RequestBuilder builder) {
            return builder.tag;
        }

        public static String getGroup(Request.RequestBuilder builder) {
            return builder.group;
        }

        public static Map getParams(Request.RequestBuilder builder) {
            return builder.params;
        }

        public static Object getBody(Request.RequestBuilder builder) {
            return builder.body;
        }

        public static String getModule(Request.RequestBuilder builder) {
            return builder.module;
        }

        public static String getUrl(Request.RequestBuilder builder) {
            return builder.url;
        }

        /**
         * Each call creates a new raw Request that shares this builder's params map and body.
         */
        public Request build() {
            return new Request<>(this);
        }

    }
}
