package com.teltevio.talk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void extractUrlFindsTheLastLinkAndCompletesWww() {
        assertEquals("http://www.example.com", Utils.extractUrl("Read www.example.com later"));
        // Of two links split by a line break, the later one is returned.
        assertEquals("https://b.org/x", Utils.extractUrl("http://a.org and\nhttps://b.org/x"));
        assertNull(Utils.extractUrl("No link here."));
    }
}
