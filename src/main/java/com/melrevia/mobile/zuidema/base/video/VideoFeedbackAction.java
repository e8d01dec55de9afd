package com.melrevia.mobile.zuidema.base.video;

import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;

import java.util.List;

public class VideoFeedbackAction extends ZIRequestFactory implements com.melrevia.mobile.mobbl.core.controller.a_2 {

	@Override
	public final MBOutcome a(MBDocument document, String outcome) {
		MBDocument documentVideos = com.melrevia.mobile.mobbl.core.services.a_2.a().a("Videos");
		List<MBElement> videos = documentVideos.i("Video");
		int amountOfVideos = videos.size();
		// Writes the number of Video elements as text, e.g. three videos store "3", before the
		// document goes out with the outcome.
		documentVideos.a(String.valueOf(amountOfVideos), "/Count[0]/@text()");
		// The outcome carries the Videos document, not the one passed in.
		MBOutcome tempoutcome = new MBOutcome("OUTCOME-participant_video_feedback",documentVideos);
		return tempoutcome;
	}

}
