/*
 * Builds a full-width horizontal bar holding a cancel button and a save button of equal width,
 * each labelled through the localization service and styled by the app's styler. Each button gets
 * its own listener that holds the panel and fires a fixed page outcome when tapped. The styler is
 * fetched from the view registry and cast, so the registered style handler must be a
 * ZuidemaViewStyler, or the cast throws.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.constants.LayoutDimens;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.mobbl.core.view.builders.row.RowViewBuilder;
import com.melrevia.mobile.zuidema.view.style.ZuidemaViewStyler;

public final class ButtonBarRow extends RowViewBuilder
{
  @Override
  public final ViewGroup buildRowView(Panel componentTemplate, StyleHandler namedElementStyler)
  {
    ZuidemaViewStyler styler = (ZuidemaViewStyler)ViewRegistry.getInstance().getStyleHandler();
    Context context = MBApplicationController.getInstance().getBaseContext();
    LinearLayout layout = new LinearLayout(context);
    // A new LinearLayout is horizontal by default, so the two buttons are placed side by side.
    layout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    // Only top padding is set, which spaces this bar from the row above it.
    layout.setPadding(0, LayoutDimens.ROW_PADDING_TOP, 0, 0);
    Button cancelButton = new Button(context);
    // With both buttons at MATCH_PARENT and weight 1, the layout hands the negative excess back
    // equally, so each button ends up with half of the bar's width.
    cancelButton.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    cancelButton.setText(LocalizationService.getInstance().getTextForKey("cancelButton"));
    // The listener gets the panel rather than its page, so the page is looked up only when the
    // button is tapped.
    cancelButton.setOnClickListener(new CancelClickListener(this, componentTemplate));
    layout.addView(cancelButton);
    // Styling runs after the button has been added to the bar, and the save button follows the
    // same order.
    styler.styleButton(cancelButton);
    Button saveButton = new Button(context);
    saveButton.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    saveButton.setText(LocalizationService.getInstance().getTextForKey("saveButton"));
    saveButton.setOnClickListener(new SaveClickListener(this, componentTemplate));
    layout.addView(saveButton);
    styler.styleButton(saveButton);
    return layout;
  }
}
