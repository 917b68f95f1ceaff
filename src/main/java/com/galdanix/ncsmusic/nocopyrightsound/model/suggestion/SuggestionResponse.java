/*
 * Simple XML model of a toplevel document whose Suggestion elements sit inline directly under the
 * root. Setting strict to false lets content that is not mapped be skipped.
 */
package com.galdanix.ncsmusic.nocopyrightsound.model.suggestion;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "toplevel", strict = false)
public class SuggestionResponse {

    @ElementList(inline = true)
    private List<Suggestion> suggestions;


    public List<Suggestion> getSuggestions() {
        return suggestions;
    }



}
