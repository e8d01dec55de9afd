/*
 * Loads the "Videos" document, counts its Video elements and returns an outcome carrying that
 * document with the count filled in. The incoming document is not read.
 */
package com.melrevia.mobile.zuidema.base.video;

import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;

import java.util.List;

public class VideoFeedbackAction extends ZIRequestFactory implements com.melrevia.mobile.mobbl.core.controller.MBAction {

	@Override
	public final MBOutcome execute(MBDocument document, String outcome) {
		MBDocument documentVideos = com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().loadDocument("Videos");
		// Three Video elements give a size of 3, and an empty list gives 0.
		List<MBElement> videos = documentVideos.getElementsWithName("Video");
		int amountOfVideos = videos.size();
		// The count is written as text, e.g. "3", into the Count element of the loaded document;
		// nothing here stores it.
		documentVideos.setValue(String.valueOf(amountOfVideos), "/Count[0]/@text()");
		// The outcome passes the updated Videos document on, not the document execute received.
		return new MBOutcome("OUTCOME-participant_video_feedback",documentVideos);
	}

}
