// Stand-in for the framework's layout dimensions (the framework is not in the repository), in pixels.
package com.melrevia.mobile.mobbl.core.constants;

public final class LayoutDimens {
	public static final int DEFAULT_MARGIN = 10;
	public static final int IMAGE_SIZE = 64;
	public static final int IMAGE_MARGIN = 10;
	public static final int IMAGE_MARGIN_RIGHT = 10;
	public static final int ROW_PADDING_TOP = 10;
	public static final int SHARE_BUTTONS_MARGIN_RIGHT = 10;
	public static final int smallPadding = 5;
	public static final int horizontalPadding = 10;
	public static final int verticalPadding = 10;
	public static final int topMargin = 10;
	public static final int rowMinHeight = 60;
	public static final int iconMinWidth = 40;
	public static final int sectionHeaderHeight = 40;

	private LayoutDimens() {
	}
}
