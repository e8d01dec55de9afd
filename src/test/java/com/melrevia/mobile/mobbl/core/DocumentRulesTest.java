package com.melrevia.mobile.mobbl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.services.MetadataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The document and text rules that the app's jobs rest on, on the app's own configuration. */
@RunWith(RobolectricTestRunner.class)
public class DocumentRulesTest {

	@Before
	public void configure() {
		MetadataService.setConfigName("config/config_phone.xml");
	}

	@Test
	public void pathsReadWriteAndCreateElementsListsAttributesAndText() {
		MBDocument state = DocumentService.getInstance().loadFreshDocument("ApplicationState");
		assertEquals("false", state.getValueForPath("User[0]/@loggedIn"));
		assertEquals("false", state.getValueForPath("/User[0]/Training[0]/Notification[0]/@monday"));
		assertNull(state.getValueForPath("User[0]/Missing[0]/@value"));
		assertNull(state.getValueForPath("User[3]/@email"));

		state.setValue("08:30", "User[0]/Missing[1]/@value");
		assertEquals(2, state.getElementsWithName("User").get(0).getElementsWithName("Missing").size());
		assertEquals("08:30", state.getValueForPath("/User[0]/Missing[1]/@value"));
		state.setValue(true, "/User[0]/@loggedIn");
		assertEquals("true", state.getValueForPath("User[0]/@loggedIn"));

		List<MBElement> options = state.getValueForPath("/InfluenceOptions[0]/Option/");
		assertEquals(4, options.size());
		MBElement second = state.getValueForPath("InfluenceOptions[0]/Option[1]/");
		assertSame(options.get(1), second);
		assertEquals("Persuasive", second.getValueForAttribute("influence"));
		assertSame(state, second.getDocument());

		MBElement type = state.createElementWithName("InfluenceOptions[0]/Extra");
		type.setAttributeValue("kis", "text()");
		assertEquals("kis", state.getValueForPath("InfluenceOptions[0]/Extra[0]/@text()"));

		state.deleteElementWithName("InfluenceOptions", 0);
		assertNull(state.getValueForPath("InfluenceOptions[0]/Option[0]/@label"));
		assertEquals("0", DocumentService.getInstance().loadFreshDocument("Videos").getValueForPath("/Count[0]/@text()"));
	}

	@Test
	public void fileDocumentsAreKeptStoredReadBackAndRefreshed() throws Exception {
		MBDocument state = DocumentService.getInstance().loadDocument("ApplicationState");
		assertSame(state, DocumentService.getInstance().loadDocument("ApplicationState"));
		state.setValue("anna@company.example", "User[0]/@email");
		DocumentService.getInstance().storeDocument(state);
		state.setValue("changed", "User[0]/@email");
		state.refresh();
		assertEquals("anna@company.example", state.getValueForPath("User[0]/@email"));

		java.lang.reflect.Field instance = DocumentService.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		MBDocument readBack = DocumentService.getInstance().loadDocument("ApplicationState");
		assertNotSame(state, readBack);
		assertEquals("anna@company.example", readBack.getValueForPath("User[0]/@email"));
		assertEquals("false", readBack.getDefinition().createDocument().getValueForPath("User[0]/@loggedIn"));
	}

	@Test
	public void memoryDocumentsAreFreshUntilStored() {
		MBDocument request = DocumentService.getInstance().loadDocument("MessageRequest");
		request.createElementWithName("PathParameter");
		assertTrue(DocumentService.getInstance().loadDocument("MessageRequest").getElementsWithName("PathParameter").isEmpty());
		DocumentService.getInstance().storeDocument(request);
		assertSame(request, DocumentService.getInstance().loadDocument("MessageRequest"));
	}

	@Test
	public void aMissingTextKeyReadsAsTheKeyAndArgumentsAreFilledIn() {
		assertEquals("noSuchKey", LocalizationService.getInstance().getTextForKey("noSuchKey"));
		assertEquals("Call +31 6 1", LocalizationService.getInstance().getTextForKey("contactShareCallMemberTitle", "+31 6 1"));
	}
}
