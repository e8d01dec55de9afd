/*
 * Builds a contact row from a panel of Field children: a LABEL shows the person's name at the
 * left, and every other child with non-blank text adds an icon to a right-aligned strip and may
 * supply an email, phone or LinkedIn value. If at least one icon was added, the row becomes
 * clickable, and both tap and long press open a dialog listing the contact options that have
 * values. The dialog keeps three parallel lists (type, value, label) and hands the types and
 * values to ShareOptionListener, which gets the index of the chosen item.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.controller.BaseActivity;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.services.ResourceService;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.constants.LayoutDimens;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.mobbl.core.view.builders.row.RowViewBuilder;
import com.melrevia.mobile.zuidema.util.ColorRole;
import com.melrevia.mobile.zuidema.util.ThemeStyles;
import com.melrevia.mobile.zuidema.view.style.ZuidemaViewStyler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactShareRow extends RowViewBuilder {
  // Lets the user pick one of the available ways to contact the person
  void showShareDialog(String name, String email, String phone, String linkedin) {
    // The dialog needs an activity window, so the currently active activity is used instead of the
    // application context.
    BaseActivity mActivity = MBViewManager.getInstance().getActiveActivity();
    AlertDialog.Builder mBuilder;
    String mTitle = LocalizationService.getInstance().getTextForKey("contactSharedContactPopupText");
    // The three lists stay in step: index i in each one describes the same option. For example,
    // with a blank phone and both email and LinkedIn set, types is [email, linkedin] and item 1
    // means linkedin.
    ArrayList<String> mTypes = new ArrayList<String>();
    ArrayList<String> mLabels = new ArrayList<String>();
    ArrayList<String> mValues = new ArrayList<String>();

    // Phone
    if (StringUtils.isNotBlank(phone)) {
      mTypes.add("phone");
      mValues.add(phone);
      mLabels.add(LocalizationService.getInstance().getTextForKey("phoneLabel"));
    }

    // Email
    if (StringUtils.isNotBlank(email)) {
      mTypes.add("email");
      mValues.add(email);
      mLabels.add(LocalizationService.getInstance().getTextForKey("emailLabel"));
    }

    // LinkedIn
    if (StringUtils.isNotBlank(linkedin)) {
      mTypes.add("linkedin");
      mValues.add(linkedin);
      mLabels.add(LocalizationService.getInstance().getTextForKey("linkedinLabel"));
    }

    // If no value is non-blank, the array is empty and the dialog shows only its title.
    CharSequence[] labels = mLabels.toArray(new CharSequence[mLabels.size()]);
    mBuilder = new AlertDialog.Builder(mActivity);
    mBuilder.setTitle(mTitle);
    mBuilder.setItems(labels, new ShareOptionListener(this, mTypes, mValues, name));
    mBuilder.show();
  }

  @Override
  public final ViewGroup buildRowView(Panel componentTemplate, StyleHandler namedElementStyler) {
    ZuidemaViewStyler styler = (ZuidemaViewStyler) ViewRegistry.getInstance().getStyleHandler();
    Context contextApp = MBApplicationController.getInstance().getBaseContext();
    // A RelativeLayout lets the name sit at the left while the icon strip is pinned to the right
    // edge.
    RelativeLayout layout = new RelativeLayout(contextApp);
    layout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    // Becomes true only once a non-label child with non-blank text is found, and it decides
    // between clickable and plain styling.
    boolean foundElements = false;

    // Created lazily, so a row with no icons adds no empty strip.
    LinearLayout shareButtonsLayout = null;

    List componentChildren = componentTemplate.getChildren();
    String name = null;
    String email = null;
    String phone = null;
    String linkedin = null;

    Iterator iterator = componentChildren.iterator();
    do {
      if (!iterator.hasNext())
        break;

      // Each child is cast to Field, so the panel must contain only Field components, or the cast
      // throws.
      Field shareElement = (Field) iterator.next();
      String elementType = shareElement.getType();
      String contact = shareElement.getText();
      
      // A blank label is skipped entirely, and if several labels have text, each gets its own
      // TextView and the last one sets the name passed to the dialog.
      if ("LABEL".equals(elementType) && StringUtils.isNotBlank(contact)) {
        name = contact;
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView labelView = new TextView(contextApp);
        labelView.setLayoutParams(layoutParams);
        labelView.setText(name);
        labelView.setSingleLine(true);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setTextColor(ThemeStyles.getInstance().getColor(ColorRole.DEFAULT_TEXT));
        layout.addView(labelView);
      } else if (StringUtils.isNotBlank(contact)) {
        foundElements = true;

        if (shareButtonsLayout == null) {
          RelativeLayout.LayoutParams buttonLinLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
              android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
          buttonLinLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          buttonLinLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
          buttonLinLayoutParams.setMargins(0, 0, LayoutDimens.SHARE_BUTTONS_MARGIN_RIGHT, 0);
          shareButtonsLayout = new LinearLayout(contextApp);
          shareButtonsLayout.setLayoutParams(buttonLinLayoutParams);
          shareButtonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        
        // A later field of the same type replaces an earlier value, so only the last email, phone
        // or LinkedIn field is offered.
        if ("ZI_GROUP_CONTACT_EMAIL".equals(shareElement.getType())) {
          email = shareElement.getText();
        } else if ("ZI_GROUP_CONTACT_PHONE".equals(shareElement.getType())) {
          phone = shareElement.getText();
        } else if ("ZI_GROUP_CONTACT_LINKEDIN".equals(shareElement.getType())) {
          linkedin = shareElement.getText();
        }
        
        String imageUrl = shareElement.getImage();
        ImageView image = new ImageView(contextApp);
        
        Drawable drawable = null;
        // A blank image path leaves the drawable null, so the icon view is added with no
        // background and shows nothing.
        if (StringUtils.isNotBlank(imageUrl)) {
          drawable = ResourceService.getInstance().getDrawable(imageUrl);
        }
        image.setBackgroundDrawable(drawable);

        shareButtonsLayout.addView(image);
      }
    } while (true);
    
    // The row is clickable only when the strip has at least one icon; otherwise it is styled as a
    // plain row with no listeners.
    if (foundElements) {
      layout.addView(shareButtonsLayout);
      
      layout.setClickable(true);
      layout.setFocusable(true);        
      layout.setOnClickListener(new ContactShareClickListener(this, name, email, phone, linkedin));
      layout.setOnLongClickListener(new ContactShareLongClickListener(this, name, email, phone, linkedin));
      styler.styleClickableRow(layout, componentTemplate.getStyle());
    } else {
      styler.styleRow(layout, componentTemplate.getStyle());
    }

    return layout;
  }
}
