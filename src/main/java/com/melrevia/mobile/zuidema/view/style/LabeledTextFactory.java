/*
 * Builds a labelled multi-line text field: a vertical LinearLayout with the component's label
 * above an EditText. The Field itself is registered as the EditText's key listener and text
 * watcher, so edits reach the component directly, unlike TextInputFactory, which uses a separate
 * TextInputWatcher.
 */
package com.melrevia.mobile.zuidema.view.style;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.builders.fields.FieldBuilder;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.mobbl.core.view.Field;

public final class LabeledTextFactory extends FieldBuilder
{
  /**
   * {@inheritDoc}
   */
  @Override
  public final View buildFieldView(Field component)
  {
    MBApplicationController context = MBApplicationController.getInstance();

    EditText ret = new EditText(context);
    ret.setSingleLine(false);
    ret.setOnKeyListener(component);

    ZuidemaViewStyler viewStyler = (ZuidemaViewStyler)ViewRegistry.getInstance().getStyleHandler();
    viewStyler.applyTextInputStyle(ret);

    ret.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    // Same initial value rule as TextInputFactory: empty when getPath() is null, else getValue(), then getValueIfNil(),
    // then "".
    String value = component.getPath() != null ? (component.getValue() != null ? component.getValue() : (component.getValueIfNil() != null ? component.getValueIfNil() : "")) : "";
    ret.setText(value);
    // read hint
    String hintID = component.getHint();
    // Only a null hint id is skipped, unlike the checkbox factories, which also skip blank ids.
    if (hintID != null)
    {
      String hintFromXML = LocalizationService.getInstance().getTextForKey(hintID);
      ret.setHint(hintFromXML);
    }

    // The watcher is added after setText, so the initial value does not reach the component as an
    // edit.
    ret.addTextChangedListener(component);
    
    viewStyler.applyStyle(ret, component);

    LinearLayout retView = new LinearLayout(context);
    retView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    retView.setOrientation(LinearLayout.VERTICAL);

    // The label is built with the base context, not the controller instance used for the EditText
    // and the layout.
    TextView formLabel = new TextView(MBApplicationController.getInstance().getBaseContext());
    formLabel.setEllipsize(TextUtils.TruncateAt.END);
    formLabel.setText(component.getLabel());
    viewStyler.applyStyle(formLabel, component);
    formLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    // The label is added before the EditText, so in the vertical layout it sits above the input.
    retView.addView(formLabel);

    retView.addView(ret);

    return retView;
  }
}
