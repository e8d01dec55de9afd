package com.melrevia.mobile.zuidema.view.style;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.services.c_2;
import com.melrevia.mobile.mobbl.core.view.a.c.n;
import com.melrevia.mobile.mobbl.core.view.a.t;
import com.melrevia.mobile.mobbl.core.view.g;

/**
 * Builds a label stacked above a multi-line text field in a full-width vertical LinearLayout.
 */
public final class LabeledTextFactory extends n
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
    // Same initial value rule as TextInputFactory: empty when z() is null, else x(), then u(),
    // then "".
    String value = component.z() != null ? (component.x() != null ? component.x() : (component.u() != null ? component.u() : "")) : "";
    ret.setText(value);
    // read hint
    String hintID = component.w();
    if (hintID != null)
    {
      String hintFromXML = c_2.a().a(hintID);
      ret.setHint(hintFromXML);
    }

    // The component itself watches the text here, so edits do not refresh the share button.
    ret.addTextChangedListener(component);
    
    viewStyler.applyStyle((View) ret, component);

    LinearLayout retView = new LinearLayout(context);
    retView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    retView.setOrientation(LinearLayout.VERTICAL);

    // The label is added before the field so it sits above it; long labels end in an ellipsis.
    TextView formLabel = new TextView(MBApplicationController.c().getBaseContext());
    formLabel.setEllipsize(TextUtils.TruncateAt.END);
    formLabel.setText(component.a());
    viewStyler.applyStyle(formLabel, component);
    formLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    retView.addView(formLabel);

    retView.addView(ret);

    return retView;
  }
}
