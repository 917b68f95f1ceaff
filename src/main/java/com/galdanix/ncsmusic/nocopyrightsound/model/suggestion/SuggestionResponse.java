package com.galdanix.ncsmusic.nocopyrightsound.model.suggestion;

import java.util.List;

import org.b.a.f_2;
import org.b.a.o;

/**
 * Holds the Suggestion entries. The list is only read here, never set.
 */
@o(a = "toplevel", b = false)
public class SuggestionResponse {

    @f_2(b = true)
    private List<Suggestion> suggestions;


    public List<Suggestion> getSuggestions() {
        return suggestions;
    }



}
