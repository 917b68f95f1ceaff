package com.galdanix.ncsmusic.nocopyrightsound.model.suggestion;

import org.b.a.a_2;
import org.b.a.n;
import org.b.a.o;

/**
 * One suggestion entry; its only value is the text returned by getText.
 */
@o(a = "CompleteSuggestion")
public class Suggestion {

    @n(a = "suggestion")
    @a_2(a = "data")
    private String text;

    public String getText() {
        return text;
    }
}
