// Stand-in for the APICloud engine's script call (the engine is not served): the script's arguments, and its
// callback, which whoever plays the page supplies.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONObject;

public class UZModuleContext {
    public interface Callback {
        void onResult(JSONObject ret, boolean keep);
    }

    private final UZWebView webView;
    private final JSONObject args;
    private final Callback callback;

    public UZModuleContext(UZWebView webView, JSONObject args, Callback callback) {
        this.webView = webView;
        this.args = args;
        this.callback = callback;
    }

    public Context getContext() {
        return webView.getContext();
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public int optInt(String name) {
        return args.optInt(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return args.optBoolean(name, fallback);
    }

    public void success(JSONObject ret, boolean keep) {
        callback.onResult(ret, keep);
    }
}
