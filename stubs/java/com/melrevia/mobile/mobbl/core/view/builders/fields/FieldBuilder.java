// Stand-in for the framework's field builder (the framework is not in the repository): the view of a
// field by its type; the app registers its own by name.
package com.melrevia.mobile.mobbl.core.view.builders.fields;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevia.mobile.android.util.DateUtil;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.services.ResourceService;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.builders.StyleHandler;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;

import java.util.Calendar;

/**
 * Builds a field's Android view from its type string and stores it on the field, except for IMAGE
 * views and the null returned for ATTRIBUTE. Input edits reach the field as its text watcher. Date
 * and time selectors open a picker on tap, save the choice as ISO text and show it with the format
 * mask. Any other type becomes a styled label.
 */
public class FieldBuilder {
	/**
	 * LABEL, SUBLABEL and TEXT are text views, INPUTFIELD a text field, IMAGE an image;
	 * DATESELECTOR and TIMESELECTOR store ISO text and show it with the format mask; ATTRIBUTE is not
	 * shown.
	 */
	public View buildFieldView(final Field field) {
		Context context = MBApplicationController.getInstance().getViewManager();
		StyleHandler styler = ViewRegistry.getInstance().getStyleHandler();
		String type = field.getType();
		if ("ATTRIBUTE".equals(type)) {
			return null;
		}
		if ("IMAGE".equals(type)) {
			ImageView image = new ImageView(context);
			image.setImageDrawable(ResourceService.getInstance().getDrawable(field.getImage()));
			return image;
		}
		if ("INPUTFIELD".equals(type)) {
			EditText input = new EditText(context);
			input.setText(field.getValue() == null ? "" : field.getValue());
			showHint(input, field);
			input.addTextChangedListener(field);
			styler.styleTextfield(input, field);
			field.setView(input);
			return input;
		}
		final TextView text = new TextView(context);
		showHint(text, field);
		if ("DATESELECTOR".equals(type) || "TIMESELECTOR".equals(type)) {
			showDate(text, field);
			text.setOnClickListener(view -> pickDate(text, field));
		} else {
			text.setText(field.getText());
		}
		if ("SUBLABEL".equals(type)) {
			styler.styleSublabelForStyle(text, field.getStyle());
		} else if ("TEXT".equals(type)) {
			styler.styleText(text, field);
		} else {
			styler.styleLabel(text, field);
		}
		field.setView(text);
		return text;
	}

	private static void showHint(TextView view, Field field) {
		if (field.getHint() != null) {
			view.setHint(LocalizationService.getInstance().getTextForKey(field.getHint()));
		}
	}

	private static void showDate(TextView text, Field field) {
		Calendar value = DateUtil.dateStringToCalendar(field.getValue());
		text.setText(value == null ? "" : DateUtil.format(value.getTime(), field.getFormatMask()));
	}

	private static void pickDate(final TextView text, final Field field) {
		Context context = text.getContext();
		Calendar stored = DateUtil.dateStringToCalendar(field.getValue());
		final Calendar value = stored == null ? Calendar.getInstance() : stored;
		if ("DATESELECTOR".equals(field.getType())) {
			new DatePickerDialog(context, (picker, year, month, day) -> {
				value.set(year, month, day);
				store(text, field, value);
			}, value.get(Calendar.YEAR), value.get(Calendar.MONTH), value.get(Calendar.DAY_OF_MONTH)).show();
		} else {
			new TimePickerDialog(context, (picker, hour, minute) -> {
				value.set(Calendar.HOUR_OF_DAY, hour);
				value.set(Calendar.MINUTE, minute);
				store(text, field, value);
			}, value.get(Calendar.HOUR_OF_DAY), value.get(Calendar.MINUTE), true).show();
		}
	}

	private static void store(TextView text, Field field, Calendar value) {
		field.setValue(DateUtil.format(value.getTime(), DateUtil.ISO_FORMAT));
		showDate(text, field);
	}
}
