/*
 * Callers build one request before starting the task. The constructor fixes the handler, bean
 * class and type; fromParam and setCacheKey fill url, what and cacheKey; put and putAll collect
 * the query parameters. doInBackground reads those fields on the worker thread and chooses a
 * RequestHelper call by type, and onPostExecute hands whatever came back to the handler. All
 * fields must be set before execute, and what stays 0 unless fromParam ran.
 */
package com.ixrenia.pluto.logic;

import android.os.Handler;

import com.google.gson.JsonSyntaxException;
import com.ixrenia.pluto.common.CommonAsyncTask;
import com.ixrenia.pluto.model.Result;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.cache.CacheManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request described by a parameter class (URL, WHAT, CACHEKEY or CACHE_KEY) and posts
 * the parsed reply to the handler under WHAT: a List of the bean class for the list types, a bean
 * for the model types, null when the request failed. A model of type Result carries the reply
 * whether it succeeded or not. The cache types first post the cached data, then the network's.
 */
public class LogicManager extends CommonAsyncTask<Void, Void, Object> {

    /**
     * GET__MODEL__ONLY_NETWORK and POST__MODEL__ONLY_NETWORK have no case of their own in
     * doInBackground, so both fall to requestModel and are sent the same way.
     */
    public enum LogicManagerType {
        GET__LIST__ONLY_NETWORK,
        GET__MODEL__ONLY_NETWORK,
        GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN,
        GET__MODEL__CACHE_ADVANCE_AND_NETWORK_RETURN,
        POST__MODEL__ONLY_NETWORK
    }

    private Handler handler;
    private Class<?> beanClass;
    private LogicManagerType type;

    private String url;
    private int what;
    private String cacheKey;
    private Map<String, Object> params = new HashMap<>();

    public LogicManager(Handler handler, Class<?> beanClass, LogicManagerType type) {
        this.handler = handler;
        this.beanClass = beanClass;
        this.type = type;
    }

    /**
     * Reads URL, WHAT and the cache key from a parameter class
     */
    public LogicManager fromParam(Class<?> paramClass) {
        url = (String) readField(paramClass, "URL");
        // A parameter class without WHAT makes readField return null, and unboxing that into the
        // int throws NullPointerException, so WHAT is required while a missing URL only leaves url
        // null.
        what = (Integer) readField(paramClass, "WHAT");
        Object key = readField(paramClass, "CACHE_KEY");
        // CACHE_KEY wins when both fields exist. When neither exists cacheKey becomes null, which
        // also wipes a key given earlier, so setCacheKey has to come after fromParam.
        cacheKey = (String) (key != null ? key : readField(paramClass, "CACHEKEY"));
        return this;
    }

    public LogicManager put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public LogicManager putAll(Map<String, ?> map) {
        params.putAll(map);
        return this;
    }

    /**
     * Cache key
     */
    public LogicManager setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    @Override
    protected Object doInBackground(Void... values) {
        switch (type) {
            case GET__LIST__ONLY_NETWORK:
                return RequestHelper.requestList(url, params, beanClass);
            case GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN:
                return RequestHelper.fetchList(url, params, cacheKey, handler, what, beanClass);
            case GET__MODEL__CACHE_ADVANCE_AND_NETWORK_RETURN:
                return RequestHelper.fetchObject(url, params, cacheKey, handler, what, beanClass);
            default:
                return requestModel();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A failed request still posts, with a null obj, so every receiver must check msg.obj
        // before casting it.
        handler.obtainMessage(what, result).sendToTarget();
    }

    private Object requestModel() {
        com.ralnelin.reader.been.Result result = RequestHelper.requestResult(url, params);
        if (result == null) {
            return null;
        }
        // This branch returns before the success check and before caching, so a failed reply with
        // its errorMsg still reaches the handler and nothing is stored.
        if (beanClass == Result.class) {
            Result model = new Result();
            model.success = result.success;
            model.errorMsg = result.errorMsg;
            // JSON data becomes Gson's maps and lists, any other content stays text
            String content = result.content;
            try {
                // Only a leading brace or bracket triggers parsing; Gson reads JSON into maps and
                // lists with numbers as Double, so "[1,2]" becomes a list of 1.0 and 2.0, while
                // "ok" stays text.
                model.content = content != null && (content.startsWith("{") || content.startsWith("["))
                        ? gson.fromJson(content, Object.class) : content;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                model.content = content;
            }
            return model;
        }
        if (!result.success || result.content == null || result.content.equals("")) {
            return null;
        }
        if (cacheKey != null) {
            // The raw content is cached before it is parsed, so a reply that later fails fromJson
            // is still stored; a cache IOException is only logged and the request goes on.
            try {
                CacheManager.getInstance().put(cacheKey, result.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (beanClass == String.class) {
            return result.content;
        }
        try {
            return gson.fromJson(result.content, beanClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object readField(Class<?> paramClass, String name) {
        try {
            // getField finds only public fields, inherited ones included, and get(null) reads them
            // as static; a missing field gives null, while an access failure becomes
            // IllegalStateException.
            return paramClass.getField(name).get(null);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
