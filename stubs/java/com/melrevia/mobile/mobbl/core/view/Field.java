// Stand-in for the framework's field (the framework is not in the repository): a value of the
// document at a path, shown by the field builder for its type or the one that it names.
package com.melrevia.mobile.mobbl.core.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.view.builders.ViewRegistry;

import org.w3c.dom.Element;

public class Field extends Component implements View.OnKeyListener, TextWatcher {
	private View view;

	Field(Component parent, Element definition, String basePath) {
		super(parent, definition, basePath);
	}

	@Override
	public View buildView() {
		return ViewRegistry.getInstance().getFieldBuilder(this).buildFieldView(this);
	}

	public String getType() {
		return getAttribute("type");
	}

	/** The document path of the value; a relative path in the configuration is read from the item's path. */
	public String getPath() {
		String path = getAttribute("path");
		return path == null || path.startsWith("/") ? path : basePath + "/" + path;
	}

	public String getValue() {
		Object value = getPath() == null ? null : getDocument().getValueForPath(getPath());
		return value instanceof String ? (String) value : null;
	}

	public void setValue(String value) {
		getDocument().setValue(value, getPath());
	}

	public String getValueIfNil() {
		return getAttribute("valueIfNil");
	}

	/** The key of the hint text. */
	public String getHint() {
		return getAttribute("hint");
	}

	public String getLabel() {
		return localized(getAttribute("label"));
	}

	/** The configured text, else the value. */
	public String getText() {
		String text = getAttribute("text");
		return text == null ? getValue() : localized(text);
	}

	public String getImage() {
		return getAttribute("image");
	}

	public String getUrl() {
		return getAttribute("url");
	}

	public String getFormatMask() {
		return getAttribute("formatMask");
	}

	public String getOutcomeName() {
		return getAttribute("outcome");
	}

	/** The field whose value a label built for this field shows. */
	public Field getLabelField() {
		return this;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	private static String localized(String key) {
		return key == null ? null : LocalizationService.getInstance().getTextForKey(key);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	/** Typed text goes to the document. */
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		setValue(text.toString());
	}

	@Override
	public void afterTextChanged(Editable text) {
	}
}
