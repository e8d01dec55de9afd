// Stand-in for the framework's button builder (the framework is not in the repository): the Button
// of a BUTTON field, firing its outcome.
package com.melrevia.mobile.mobbl.core.view.builders.fields;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.view.ButtonComponent;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;

/**
 * Builds a styled Button showing the field's label that fires its outcome on tap; a field that is
 * not a ButtonComponent fails the cast.
 */
public class ButtonFieldBuilder extends FieldBuilder {
	@Override
	public View buildFieldView(final Field field) {
		StyleHandler styler = ViewRegistry.getInstance().getStyleHandler();
		Button button = new Button(MBApplicationController.getInstance().getViewManager());
		button.setText(field.getLabel());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		styler.styleButtonLayout((ButtonComponent) field, layoutParams);
		button.setLayoutParams(layoutParams);
		styler.styleButton(button);
		button.setOnClickListener(view -> ((ButtonComponent) field).fireOutcome());
		field.setView(button);
		return button;
	}
}
