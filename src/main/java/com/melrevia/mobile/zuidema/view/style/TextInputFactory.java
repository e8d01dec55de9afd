/*
 * Builds a single multi-line EditText for a field, seeded with its value and localized hint. The
 * Field handles key events, while a TextInputWatcher pushes each edit back with setValue and
 * refreshes the share button, so this input can drive KisShareButtonFactory's enabled state.
 */
package com.melrevia.mobile.zuidema.view.style;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.builders.fields.FieldBuilder;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;
import com.melrevia.mobile.mobbl.core.view.Field;

public final class TextInputFactory extends FieldBuilder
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
    // With getPath() null the field starts empty; otherwise getValue() is used, then getValueIfNil(), then "".
    String value = component.getPath() != null ? (component.getValue() != null ? component.getValue() : (component.getValueIfNil() != null ? component.getValueIfNil() : "")) : "";
    ret.setText(value);
    // read hint
    String hintID = component.getHint();
    // Only a null hint id is skipped; any other id is resolved through LocalizationService.
    if (hintID != null)
    {
      String hintFromXML = LocalizationService.getInstance().getTextForKey(hintID);
      ret.setHint(hintFromXML);
    }

    // The watcher is attached after setText, so the initial value is not echoed back as an edit or
    // a refresh.
    ret.addTextChangedListener(new TextInputWatcher(this, component));

    viewStyler.applyStyle(ret, component);
    return ret;
  }
}
