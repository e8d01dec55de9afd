/*
 * Supplies new MBGenericRestRequest documents from DocumentService for the actions that call the
 * backend.
 */
package com.melrevia.mobile.zuidema.base;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.DocumentService;

/**
 * Base of the actions that call the backend.
 */
public class ZIRequestFactory {

	/**
	 * A fresh MBGenericRestRequest document.
	 */
	public MBDocument createGenericRestRequest() {
		return DocumentService.getInstance().loadFreshDocument("MBGenericRestRequest");
	}
}
