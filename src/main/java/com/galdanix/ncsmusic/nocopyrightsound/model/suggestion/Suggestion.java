/*
 * Simple XML model of one CompleteSuggestion element, whose text is the "data" attribute of its
 * nested suggestion element.
 */
package com.galdanix.ncsmusic.nocopyrightsound.model.suggestion;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "CompleteSuggestion")
public class Suggestion {

    @Path("suggestion")
    @Attribute(name = "data")
    private String text;

    public String getText() {
        return text;
    }
}
