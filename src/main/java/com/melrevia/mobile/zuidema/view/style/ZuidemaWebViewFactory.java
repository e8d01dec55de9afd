package com.melrevia.mobile.zuidema.view.style;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.builders.fields.FieldBuilder;

public final class ZuidemaWebViewFactory extends FieldBuilder
{
  @Override
  public final View buildFieldView(Field paramField)
  {
    // Uses the application controller as the context, not the current activity.
    Context localContext = MBApplicationController.getInstance();
    WebViewClient localWebViewClient = new ZuidemaWebViewClient(this, localContext);

    WebView localWebView = new WebView(localContext);
    localWebView.setWebViewClient(localWebViewClient);
    localWebView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    // Script, zoom and DOM storage are on for every page this field loads.
    localWebView.getSettings().setJavaScriptEnabled(true);
    localWebView.getSettings().setSupportZoom(true);
    localWebView.getSettings().setDomStorageEnabled(true);

    // A non-blank URL wins. Otherwise the field value is loaded as a URL, and if both are blank
    // the WebView stays empty.
    if (StringUtils.isNotBlank(paramField.getUrl()))
      localWebView.loadUrl(paramField.getUrl());
    else {
      String str = paramField.getValue();
      if (StringUtils.isNotBlank(str)) {
        localWebView.loadUrl(str);
      }
    }
    return localWebView;
  }
}
