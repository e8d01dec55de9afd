/*
 * Click listener that opens its url through the MBViewManager singleton rather than through the
 * clicked view's context.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;

/**
 * Opens the row's URL in whichever app handles ACTION_VIEW for it.
 */
final class OpenUrlClickListener
  implements android.view.View.OnClickListener
{
  final LabelledComponentRow owner;
  final String url;
  
  OpenUrlClickListener(LabelledComponentRow row, String url)
  {
    this.owner = row;
    this.url = url;
  }

  @Override
  public final void onClick(View view)
  {
    // Uri.parse does not validate the url. If no installed app handles ACTION_VIEW for it,
    // startActivity throws ActivityNotFoundException.
    MBViewManager.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
