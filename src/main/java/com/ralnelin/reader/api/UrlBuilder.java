/*
 * Every request goes through open, which resolves the url and sets POST with the given
 * Content-Type, and then through read, which returns the whole body as UTF-8 text and always
 * disconnects. post and postFiles parse that text into a Result with toResult, while requestString
 * returns it raw. IOException and JSONException are rethrown as AppException, so callers handle a
 * single exception type.
 */
package com.ralnelin.reader.api;

import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.AppException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：表单POST、文件上传与URL拼接
 * <p>
 * A relative url is joined to ApiConstants.bookApiBase. When the system property reader.server is
 * set, it replaces the scheme and host of every url. The server answers with the envelope
 * {"succ":1,"code":"200","errorMsg":"","content":...}.
 */
public class UrlBuilder {

    private static final String CHARSET = "UTF-8";
    /**
     * Marks the edges of each multipart part, so it must not appear inside any field value or file
     * content.
     */
    private static final String BOUNDARY = "----ReaderFormBoundary7MA4YWxkTrZu0gW";

    /**
     * 表单POST，返回解析后的结果
     * The two flags are passed on as the callers give them (RequestHelper true, the tasks false);
     * the request is the same form POST either way.
     */
    public static Result post(String url, Map<String, ?> params, boolean option1, boolean option2) throws AppException {
        return toResult(requestString(url, params, option1));
    }

    /**
     * multipart/form-data 上传，files 可为 null
     */
    public static Result postFiles(String url, Map<String, ?> params, Map<String, File> files, boolean option) throws AppException {
        try {
            // The parts are streamed in order: all text fields first, then the files, then the
            // closing boundary line with its trailing dashes.
            HttpURLConnection conn = open(url, "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            // params must not be null. A field such as uid=5 is written as the boundary line, its
            // Content-Disposition header, a blank line, then 5 and CRLF; a null value is sent as
            // the text null.
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(CHARSET));
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + entry.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
                    InputStream in = new FileInputStream(entry.getValue());
                    copy(in, out);
                    in.close();
                    // Each file body ends with CRLF before the next boundary line.
                    out.write("\r\n".getBytes(CHARSET));
                }
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(CHARSET));
            out.close();
            return toResult(read(conn));
        } catch (IOException e) {
            throw new AppException(e);
        }
    }

    /**
     * 表单POST，返回原始响应文本（第三方接口）
     */
    public static String requestString(String url, Map<String, ?> params, boolean option) throws AppException {
        try {
            HttpURLConnection conn = open(url, "application/x-www-form-urlencoded; charset=" + CHARSET);
            OutputStream out = conn.getOutputStream();
            out.write(encodeParams(params).getBytes(CHARSET));
            out.close();
            return read(conn);
        } catch (IOException e) {
            throw new AppException(e);
        }
    }

    /**
     * 拼接GET地址
     */
    public static String buildUrl(String url, Map<String, ?> params) {
        // For example, buildUrl("book/info", {id: 7}) gives bookApiBase + "book/info?id=7", while
        // a url that already holds "?a=1" gets "&id=7" added. An empty map returns the resolved
        // url unchanged.
        String query = encodeParams(params);
        url = resolve(url);
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String resolve(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = ApiConstants.bookApiBase + url;
        }
        String server = System.getProperty("reader.server");
        if (server != null && !server.isEmpty()) {
            // Finds the first slash after "://" and keeps everything from it. A server value "S/"
            // loses its trailing slash, so the path "/x?z=1" gives "S/x?z=1", and a url with no
            // path gives "S/".
            int pathStart = url.indexOf('/', url.indexOf("://") + 3);
            String path = pathStart < 0 ? "/" : url.substring(pathStart);
            url = (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
        }
        return url;
    }

    private static String encodeParams(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Pairs are joined with & in the map's iteration order. Keys and values are
                // URL-encoded as UTF-8, so a space becomes + and a null value becomes the text
                // null.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), CHARSET));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static HttpURLConnection open(String url, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
        conn.setRequestMethod("POST");
        // setDoOutput allows a request body to be written through getOutputStream.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        return conn;
    }

    private static String read(HttpURLConnection conn) throws IOException {
        // The whole body is buffered in memory. getInputStream throws IOException for status codes
        // of 400 and above, and the finally block disconnects in that case as well as on success.
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            in.close();
            return body.toString(CHARSET);
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; neither stream is closed here.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * 解析返回信封：content 为 JSON 文本，字符串时为其本身的值
     */
    private static Result toResult(String body) throws AppException {
        try {
            // A body that is not a JSON object, such as an HTML error page, throws JSONException,
            // which is rethrown as AppException below.
            JSONObject json = new JSONObject(body);
            Result result = new Result();
            // Only succ equal to 1 counts as success, and a missing succ reads as 0. A missing
            // code or errorMsg becomes an empty string.
            result.success = json.optInt("succ") == 1;
            result.code = json.optString("code");
            result.errorMsg = json.optString("errorMsg");
            Object content = json.opt("content");
            // For example, the string abc stays abc, an object becomes its JSON text such as
            // {"id":3}, the number 5 becomes "5", and a missing or JSON null content becomes null.
            result.content = content == null || content == JSONObject.NULL ? null : content.toString();
            return result;
        } catch (JSONException e) {
            throw new AppException(e);
        }
    }
}
