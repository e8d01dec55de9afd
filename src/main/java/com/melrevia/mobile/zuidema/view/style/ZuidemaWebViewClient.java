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

  ZuidemaWebViewClient(ZuidemaWebViewFactory factory, Context context)
  {
    this.factory = factory;
    this.context = context;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Only the body is converted from HTML. The single To address is wrapped in an array, and CC
    // is passed as MailtoUri returns it.
    if (url.startsWith("mailto:"))
    {
      MailtoUri mailto = MailtoUri.parse(url);
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailto.getBody()));
      intent.putExtra(Intent.EXTRA_SUBJECT, mailto.getSubject());
      intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailto.getTo() });
      intent.putExtra(Intent.EXTRA_CC, mailto.getCc());
      intent.setType("text/html");

      MBViewManager.getInstance().getActiveDialog().startActivity(intent);
    } else if (url.startsWith("video://"))
    {
      // The stored context is used only to build this explicit intent for the player.
      Intent intent = new Intent(this.context, ZIVideoPlayer.class);

      String videoName = url.replace("video://", "");
      int i = videoName.indexOf('.');

      if (i > 0) {
        videoName = videoName.substring(0, i);
      }

      intent.putExtra("videoName", videoName);

      MBViewManager.getInstance().getActiveDialog().startActivity(intent);

      // After the player starts, the first page controller of the active dialog is deactivated.
      // This requires the dialog to have at least one controller.
      MBBasicViewController pageController = MBViewManager.getInstance().getActiveDialog().getPageControllers().get(0);
      pageController.deactivate();
    }
    else
    {
      view.loadUrl(url);
    }

    // Returns true in every branch, so the WebView never performs navigation on its own.
    return true;
  }
}
