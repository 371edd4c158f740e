/*
 * Shows a terms, privacy or disclaimer page in a WebView, chosen by the KEY_MESSAGE_TYPE intent
 * extra; KEY_APP_TYPE, defaulting to 0, sets up the shared base components first.
 */
package com.norratix.network;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

public class MessageActivity extends NetworkBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        int appType = getIntent().getIntExtra(Keys.KEY_APP_TYPE, 0);
        setupEssentialComponents(appType);

        WebView webView = findViewById(R.id.text_content);
        String title = getString(R.string.terms_of_use);
        String url = "";
        // KEY_MESSAGE_TYPE must be present, since switching on a null String throws
        // NullPointerException; an unknown value leaves the terms-of-use title and no content.
        switch (getIntent().getStringExtra(Keys.KEY_MESSAGE_TYPE)) {
            case Keys.MESSAGE_TERMS_OF_USE:{
                title = getString(R.string.terms_of_use);
                url = getString(R.string.terms_of_use_url);
                break;
            }
            case Keys.MESSAGE_PRIVACY_POLICY:{
                title = getString(R.string.privacy_policy);
                url = getString(R.string.privacy_policy_url);
                break;
            }
            case Keys.MESSAGE_DISCLAIMER:{
                title = getString(R.string.disclaimer);
                // The disclaimer is rendered from a string resource as HTML and leaves url empty,
                // so the loadUrl check below skips it.
                webView.loadDataWithBaseURL(null, getString(R.string.disclaimer_message),
                        "text/html", "utf-8",null);
                break;
            }
        }
        customTitleBar.setTitle(title);
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
