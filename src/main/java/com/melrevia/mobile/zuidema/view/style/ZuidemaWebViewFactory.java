/*
 * Builds the view for a web field: a full-size WebView with JavaScript, zoom and DOM storage
 * enabled, and a ZuidemaWebViewClient that routes link clicks. The page comes from the field's URL
 * if it is not blank, otherwise from the field's value. If both are blank, the WebView is returned
 * empty.
 */
package com.melrevia.mobile.zuidema.view.style;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.builders.fields.FieldBuilder;

public final class ZuidemaWebViewFactory extends FieldBuilder
{
  @Override
  public final View buildFieldView(Field field)
  {
    // The application controller instance serves as the context, not an activity.
    Context context = MBApplicationController.getInstance();

    WebView webView = new WebView(context);
    // The client is installed before loading, so every link followed from the page goes through
    // its routing.
    webView.setWebViewClient(new ZuidemaWebViewClient(this, context));
    webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setDomStorageEnabled(true);

    if (StringUtils.isNotBlank(field.getUrl()))
      webView.loadUrl(field.getUrl());
    else {
      String value = field.getValue();
      if (StringUtils.isNotBlank(value)) {
        webView.loadUrl(value);
      }
    }
    return webView;
  }
}
