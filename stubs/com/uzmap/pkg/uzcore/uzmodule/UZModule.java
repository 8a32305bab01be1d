// Stand-in for the APICloud engine's module base class (the engine is not served).
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    /** The page's context. */
    public Context getContext() {
        return webView.getContext();
    }

    /** Called by the engine when the module's page closes. */
    protected void onClean() {
    }
}
