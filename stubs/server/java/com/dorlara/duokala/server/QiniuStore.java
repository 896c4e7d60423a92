// Part of the backend replacement (stubs/server): the app's own backend cannot be had; this serves it on loopback.
package com.dorlara.duokala.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.dorlara.duokala.server.State.map;

/**
 * Stand-in for Qiniu cloud storage as the app uses it: upload tokens in Qiniu's form
 * (AccessKey:base64url(HMAC-SHA1(encodedPutPolicy)):base64url(putPolicy), putPolicy {"scope","deadline"}),
 * the form upload (multipart/form-data POST to "/" with token, key, file; answers {"hash","key"} and an X-Reqid header,
 * 401 {"error"} for a bad or expired token), and hosting of the uploaded files at GET /files/&lt;key&gt;.
 * 文件只存在内存里。只支持表单上传（SDK 对 4MB 以上的文件改用分片上传，这里没有）。
 */
final class QiniuStore {

    private static final String ACCESS_KEY = "duokala-local-ak";
    private static final String BUCKET = "duokala";
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    private final BackendServer s;
    private final byte[] secretKey;

    QiniuStore(BackendServer s) {
        this.s = s;
        // Qiniu signs tokens with the account's SecretKey; this secret is a random token made per
        // process, so tokens from a real Qiniu account fail check here and these tokens are valid
        // only against this server.
        this.secretKey = s.state.newToken().getBytes(StandardCharsets.UTF_8);
    }

    String uploadToken() {
        String policy = b64(s.gson.toJson(map("scope", BUCKET, "deadline", State.now() + 3600)).getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(hmac(policy)) + ":" + policy;
    }

    /** 校验上传凭证；通过返回 null，否则返回七牛的错误文字。 */
    private String check(String token, String key) {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !t[0].equals(ACCESS_KEY) || !t[1].equals(b64(hmac(t[2])))) {
            return "bad token";
        }
        JsonObject policy = s.gson.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8), JsonObject.class);
        if (policy.get("deadline").getAsLong() < State.now()) {
            return "expired token";
        }
        String scope = policy.get("scope").getAsString();
        if (scope.contains(":") && !scope.substring(scope.indexOf(':') + 1).equals(key)) {
            return "key doesn't match with scope";
        }
        return null;
    }

    /** 表单上传：保存文件，key 缺省时用文件的 hash。 */
    void upload(HttpExchange ex, String contentType, byte[] body) throws IOException {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0 && pos + delimiter.length + 2 <= body.length && body[pos + delimiter.length] != '-') {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher m = NAME.matcher(headers);
            String name = m.find() ? m.group(1) : "";
            if (name.equals("file")) {
                file = content;
            } else {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        String key = fields.get("key");
        String error = check(fields.get("token"), key);
        if (error != null) {
            reply(ex, 401, map("error", error));
            return;
        }
        if (file == null) {
            reply(ex, 400, map("error", "file is empty"));
            return;
        }
        String hash = etag(file);
        if (key == null) {
            key = hash;
        }
        synchronized (s.state) {
            // An existing key is silently replaced here; Qiniu, when the scope names only the
            // bucket, refuses a different file under a key that already exists.
            s.state.files.put(key, file);
        }
        reply(ex, 200, map("hash", hash, "key", key));
    }

    void serve(HttpExchange ex, String key) throws IOException {
        byte[] bytes;
        synchronized (s.state) {
            bytes = s.state.files.get(key);
        }
        if (bytes == null) {
            BackendServer.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = key.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".gif") ? "image/gif" : lower.endsWith(".webp") ? "image/webp" : "application/octet-stream";
        BackendServer.send(ex, 200, type, bytes);
    }

    private void reply(HttpExchange ex, int status, Map<String, Object> json) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", s.state.newToken());
        BackendServer.send(ex, status, "application/json", s.gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** 七牛 etag：4MB 以内为 0x16 + sha1(内容)，更大时为 0x96 + sha1(各 4MB 块 sha1 的拼接)，再 base64url。 */
    static String etag(byte[] data) {
        int block = 4 << 20;
        if (data.length <= block) {
            return b64(prefixed((byte) 0x16, sha1(data)));
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            byte[] h = sha1(Arrays.copyOfRange(data, i, Math.min(data.length, i + block)));
            all.write(h, 0, h.length);
        }
        return b64(prefixed((byte) 0x96, sha1(all.toByteArray())));
    }

    private static byte[] prefixed(byte first, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
