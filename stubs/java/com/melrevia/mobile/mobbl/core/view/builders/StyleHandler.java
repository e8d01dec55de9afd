// Stand-in for the framework's style handler (the framework is not in the repository): the styling
// hooks that the default builders call; the app's ZuidemaViewStyler overrides them.
package com.melrevia.mobile.mobbl.core.view.builders;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevia.mobile.mobbl.core.view.ButtonComponent;
import com.melrevia.mobile.mobbl.core.view.Field;
import com.melrevia.mobile.mobbl.core.view.Panel;
import com.melrevia.mobile.mobbl.core.view.components.MBHeader;
import com.melrevia.mobile.mobbl.core.view.components.MBSegmentedControlBar;

public class StyleHandler {
	public void styleBackground(View view) {
	}

	public void styleHeader(MBHeader header) {
		stylePageHeader(header);
	}

	public void stylePageHeader(View header) {
	}

	public void styleHeaderTitle(TextView title) {
		stylePageTitle(title);
	}

	public void stylePageTitle(TextView title) {
	}

	public void styleButtonLayout(ButtonComponent button, RelativeLayout.LayoutParams layoutParams) {
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	public void styleButton(Button button) {
	}

	public void styleRow(RelativeLayout row, String style) {
	}

	public void styleClickableRow(RelativeLayout row, String style) {
		styleRow(row, style);
	}

	public void stylePanelRow(RelativeLayout row, String style) {
	}

	public void stylePanel(LinearLayout panel, Panel definition) {
	}

	public void styleSection(LinearLayout section) {
	}

	public void styleSectionLayout(LinearLayout section, boolean hasTitle) {
	}

	public void styleSectionHeader(LinearLayout header) {
	}

	public void stylePanelHeader(LinearLayout header, Panel panel) {
		styleSectionHeader(header);
	}

	public void stylePanelTitle(TextView title, Panel panel) {
		styleSectionHeaderText(title);
	}

	public void styleSectionHeaderText(TextView title) {
	}

	public void styleSectionTitle(TextView title) {
		styleSectionHeaderText(title);
	}

	public void styleSegmentedControlBar(MBSegmentedControlBar bar) {
	}

	public void styleSegmentedItemFirst(Button button) {
	}

	public void styleSegmentedItemCenter(Button button) {
	}

	public void styleSegmentedItemLast(Button button) {
	}

	public void styleLabel(TextView label, Field field) {
	}

	public void styleSublabel(TextView sublabel) {
	}

	public void styleSublabelForStyle(TextView sublabel, String style) {
		styleSublabel(sublabel);
	}

	public void styleSubtitle(TextView subtitle) {
		styleSublabel(subtitle);
	}

	public void styleText(TextView text, Field field) {
	}

	public void styleFieldValue(TextView value, Field field) {
	}

	public void styleEditText(EditText editText) {
	}

	public void applyTextInputStyle(EditText editText) {
		styleEditText(editText);
	}

	public void styleTextfield(View view, Field field) {
		if (view instanceof EditText) {
			styleEditText((EditText) view);
		}
	}

	/** Styles a field's input as a text field and its other text as a label. */
	public void applyStyle(View view, Field field) {
		if (view instanceof EditText) {
			styleTextfield(view, field);
		} else if (view instanceof TextView) {
			styleLabel((TextView) view, field);
		}
	}
}
