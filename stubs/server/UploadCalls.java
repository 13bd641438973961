/*
 * Part of the backend stand-in (see UpServer): file uploads. The server says how to upload
 * (protobuf or multipart form, and the size limit), keeps each uploaded file in memory and serves
 * it back under /cdn/<name>, also for an address with the app's size suffix (name_W_H.ext).
 */
package server;

import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.upload.NewUploadFile;
import com.ixdevex.uplive.proto.upload.NewUploadType;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Both upload paths end in store, which names each file kind/N plus the sent name's extension,
 * drawing N from one shared counter, so the third upload, photo.png as image, becomes image/3.png;
 * it keeps the file with the sender's uid and fields. The protobuf path refuses an empty file or
 * one over maxFileSize. The form path checks no size, reads the caller from the userToken header
 * rather than UpServer's X-Token, and splits the body as ISO-8859-1 so each byte maps to one char
 * and the file's bytes come back unchanged. serve tries the exact name, then drops a trailing
 * _W_H, so image/3_100_200.png finds image/3.png.
 */
public class UploadCalls {
    /** A stored file: its bytes, who sent it and the form or message fields that came with it. */
    public static class Stored {
        public final byte[] bytes;
        public final long uid;
        public final Map<String, String> fields;

        Stored(byte[] bytes, long uid, Map<String, String> fields) {
            this.bytes = bytes;
            this.uid = uid;
            this.fields = fields;
        }
    }

    private final UpServer server;
    private final AtomicLong nextName = new AtomicLong(1);
    /** 1: uploads go as protobuf; 0: as a multipart form. */
    public volatile int uploadType = 1;
    /** The largest file taken by protobuf, in bytes (0: no limit). */
    public volatile long maxFileSize = 5 * 1024 * 1024;
    public final Map<String, Stored> files = new ConcurrentHashMap<>();

    UploadCalls(UpServer server) {
        this.server = server;
    }

    UploadCalls register() {
        server.route("/upload/type", (body, caller) -> NewUploadType.Response.newBuilder()
                .setUploadType(uploadType).setUploadFileSize(maxFileSize).build());
        for (String kind : new String[]{"image", "file", "video"}) {
            server.route("/upload/" + kind + "/new", (body, caller) ->
                    uploadPb(SettingsCheckinCalls.signedIn(caller), kind, NewUploadFile.Request.parseFrom(body)));
            server.routeRaw("/upload/" + kind, exchange -> uploadForm(exchange, kind));
        }
        server.routeRaw("/cdn/", this::serve);
        return this;
    }

    private String store(byte[] bytes, long uid, String kind, String fileName, Map<String, String> fields) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = kind + "/" + nextName.getAndIncrement() + (dot >= 0 ? fileName.substring(dot) : "");
        files.put(name, new Stored(bytes, uid, fields));
        return name;
    }

    private NewUploadFile.Response uploadPb(UpServer.User caller, String kind, NewUploadFile.Request request)
            throws UpServer.Refusal {
        byte[] bytes = request.getUFile().toByteArray();
        if (bytes.length == 0 || (maxFileSize > 0 && bytes.length > maxFileSize)) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("module", request.getModule());
        fields.put("width", request.getWidth());
        fields.put("height", request.getHeight());
        String name = store(bytes, caller.uid, kind, request.getUFilename(), fields);
        JSONObject share = new JSONObject();
        try {
            share.put("name", name).put("size", bytes.length).put("module", request.getModule())
                    .put("width", request.getWidth()).put("height", request.getHeight());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return NewUploadFile.Response.newBuilder()
                .setCdnUrl(server.baseUrl() + "/cdn/" + name).setShareJson(share.toString()).build();
    }

    /** The multipart form: its fields, then the file in the part named uFile; answered in JSON. */
    private void uploadForm(HttpExchange exchange, String kind) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("userToken");
        UpServer.User caller = token == null ? null : server.usersByToken.get(token);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int b = contentType.indexOf("boundary=");
        byte[] body = exchange.getRequestBody().readAllBytes();
        JSONObject answer = new JSONObject();
        try {
            if (caller == null) {
                answer.put("code", "E000107").put("msg", "not signed in");
            } else if (b < 0) {
                answer.put("code", "E000002").put("msg", "not a multipart form");
            } else {
                Map<String, String> fields = new HashMap<>();
                byte[] file = null;
                String fileName = null;
                String latin = new String(body, StandardCharsets.ISO_8859_1);
                String delimiter = "--" + contentType.substring(b + "boundary=".length()).trim();
                for (String part : latin.split(java.util.regex.Pattern.quote(delimiter))) {
                    int headEnd = part.indexOf("\r\n\r\n");
                    if (headEnd < 0) {
                        continue;
                    }
                    String head = part.substring(0, headEnd);
                    String value = part.substring(headEnd + 4);
                    if (value.endsWith("\r\n")) {
                        value = value.substring(0, value.length() - 2);
                    }
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                    if (!m.find()) {
                        continue;
                    }
                    java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                    if (f.find()) {
                        fileName = f.group(1);
                        file = value.getBytes(StandardCharsets.ISO_8859_1);
                    } else {
                        fields.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
                if (file == null || file.length == 0) {
                    answer.put("code", "E000003").put("msg", "no file");
                } else {
                    String name = store(file, caller.uid, kind, fileName, fields);
                    answer.put("code", "N000000").put("data", new JSONObject()
                            .put("url", server.baseUrl() + "/cdn/" + name).put("size", file.length));
                }
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/cdn/".length());
        Stored stored = files.get(name);
        if (stored == null) {
            stored = files.get(name.replaceFirst("_\\d+_\\d+(\\.[^./]*)?$", "$1"));
        }
        if (stored == null) {
            send(exchange, 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, stored.bytes, "application/octet-stream");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
