package com.melrevia.mobile.zuidema.view.style;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.services.c_2;
import com.melrevia.mobile.mobbl.core.view.a.c.n;
import com.melrevia.mobile.mobbl.core.view.a.t;
import com.melrevia.mobile.mobbl.core.view.g;

/**
 * Builds a multi-line text field for a component. Unlike LabeledTextFactory, edits go through
 * TextInputWatcher, so the share button is refreshed as the user types.
 */
public final class TextInputFactory extends n
{
  /**
   * {@inheritDoc}
   */
  @Override
  public final View a(g component)
  {
    MBApplicationController context = MBApplicationController.c();

    EditText ret = new EditText(context);
    ret.setSingleLine(false);
    ret.setOnKeyListener(component);

    ZuidemaViewStyler viewStyler = (ZuidemaViewStyler)t.a().g();
    component.e();
    viewStyler.applyTextInputStyle(ret);

    ret.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    // With z() null the field starts empty; otherwise x() is used, then u(), then "".
    String value = component.z() != null ? (component.x() != null ? component.x() : (component.u() != null ? component.u() : "")) : "";
    ret.setText(value);
    // read hint
    String hintID = component.w();
    if (hintID != null)
    {
      String hintFromXML = c_2.a().a(hintID);
      ret.setHint(hintFromXML);
    }

    ret.addTextChangedListener(new TextInputWatcher(this, component));

    viewStyler.applyStyle((View) ret, component);
    return ret;
  }
}
