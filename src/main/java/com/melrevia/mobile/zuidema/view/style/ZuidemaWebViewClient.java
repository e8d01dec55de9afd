package com.melrevia.mobile.zuidema.view.style;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.controller.util.MBBasicViewController;
import com.melrevia.mobile.zuidema.ZIVideoPlayer;
import com.melrevia.mobile.zuidema.util.MailtoUri;

final class ZuidemaWebViewClient extends WebViewClient
{
  final Context context;
  final ZuidemaWebViewFactory factory;

  ZuidemaWebViewClient(ZuidemaWebViewFactory paramZuidemaWebViewFactory, Context paramContext)
  {
    this.factory = paramZuidemaWebViewFactory;
    this.context = paramContext;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Returning true below means every link is handled here. Links that are neither mailto nor
    // video are loaded in the same WebView.
    if (paramString.startsWith("mailto:"))
    {
      MailtoUri localMailtoUri = MailtoUri.parse(paramString);
      Intent localIntent = new Intent("android.intent.action.SEND");
      // The mailto body is treated as HTML and converted to styled text for the share intent.
      localIntent.putExtra("android.intent.extra.TEXT", Html.fromHtml(localMailtoUri.getBody()));
      localIntent.putExtra("android.intent.extra.SUBJECT", localMailtoUri.getSubject());
      localIntent.putExtra("android.intent.extra.EMAIL", new String[] { localMailtoUri.getTo() });
      localIntent.putExtra("android.intent.extra.CC", localMailtoUri.getCc());
      localIntent.setType("text/html");

      // Started from the current activity, because the stored context is not an activity.
      MBViewManager.getInstance().getActiveDialog().startActivity(localIntent);
    } else if (paramString.startsWith("video://"))
    {
      Intent localIntent1 = new Intent(this.context, ZIVideoPlayer.class);

      String str1 = paramString.replace("video://", "");
      int i = str1.indexOf('.');

      if (i > 0) {
        str1 = str1.substring(0, i);
      }

      localIntent1.putExtra("videoName", str1);

      MBViewManager.getInstance().getActiveDialog().startActivity(localIntent1);

      // Runs after the player starts and needs at least one page controller; only the first one is
      // deactivated.
      MBBasicViewController localPageController = (MBBasicViewController)MBViewManager.getInstance().getActiveDialog().getPageControllers().get(0);
      localPageController.deactivate();
    }
    else
    {
      paramWebView.loadUrl(paramString);
    }

    return true;
  }
}
