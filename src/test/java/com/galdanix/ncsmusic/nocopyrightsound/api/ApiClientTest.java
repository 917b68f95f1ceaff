/*
 * Starts the ReplacementServer through TestApp and asks the suggestion client's ApiService for
 * suggestions to "drum". It then checks that the parsed SuggestionResponse holds two entries and
 * that the first entry has the expected text.
 */
package com.galdanix.ncsmusic.nocopyrightsound.api;

import static org.junit.Assert.assertEquals;

import com.galdanix.ncsmusic.nocopyrightsound.TestApp;
import com.galdanix.ncsmusic.nocopyrightsound.model.suggestion.SuggestionResponse;

import org.junit.Test;

import replacement.ReplacementServer;

public class ApiClientTest {

    @Test
    public void suggestionAnswerIsParsed() throws Exception {
        ReplacementServer server = TestApp.startServer();
        SuggestionResponse response = ApiClient.getSuggestClient().create(ApiService.class)
                .getSuggestions("toolbar", "", "drum").blockingFirst();
        assertEquals(2, response.getSuggestions().size());
        assertEquals("Fast Lane - NSC Drum Bass Music", response.getSuggestions().get(0).getText());
        server.stop();
    }
}
