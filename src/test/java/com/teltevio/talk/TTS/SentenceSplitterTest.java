/*
 * Tests the static helpers of SentenceSplitter: splitting text into TalkSentence pieces with their
 * text and start and end offsets, cutting overlong sentences, finding the sentence that holds an
 * offset, and taking a substring without running past the end.
 */
package com.teltevio.talk.TTS;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SentenceSplitterTest {

    /**
     * Keeps only each sentence's text so a whole split can be compared with one list.
     */
    private static List<String> texts(String input) {
        List<String> texts = new ArrayList<>();
        for (TalkSentence sentence : SentenceSplitter.splitSentences(input)) {
            texts.add(sentence.getText());
        }
        return texts;
    }

    /**
     * Question marks, exclamation marks and line breaks end sentences, the dot inside 3.14 does
     * not, and blank or whitespace-only lines produce no sentence.
     */
    @Test
    public void splitsAtSeparatorsAndDropsBlankPieces() {
        assertEquals(List.of("Why?", "Now!", "Line", "Pi is 3.14 here.", "End."),
                texts("Why? Now! Line\nPi is 3.14 here.\n\n  \nEnd."));
    }

    /**
     * The end offset is exclusive: "Hi." spans 0..3, and the next piece starts at 4, after the
     * space, and ends at 6, the end of the string.
     */
    @Test
    public void rangesCoverEachSentence() {
        ArrayList<TalkSentence> sentences = SentenceSplitter.splitSentences("Hi. Yo");
        assertEquals(0, sentences.get(0).getStart());
        assertEquals(3, sentences.get(0).getEnd());
        assertEquals(4, sentences.get(1).getStart());
        assertEquals(6, sentences.get(1).getEnd());
    }

    /**
     * One hundred copies of "word " make 500 characters, with a space at 5k+4 for each word k. The
     * first space at or past 300 is at 304, so the first piece is 304 characters and the second
     * starts at 305 with a whole word. With no space at all, 600 letters are cut after 501
     * characters, leaving 99.
     */
    @Test
    public void longSentencesAreCutAtASpaceAfter300OrAnywhereAfter500WithoutSplittingWords() {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            words.append("word ");
        }
        ArrayList<TalkSentence> sentences = SentenceSplitter.splitSentences(words.toString());
        assertEquals(2, sentences.size());
        assertEquals(304, sentences.get(0).getText().length());
        assertEquals(305, sentences.get(1).getStart());
        assertEquals("word", sentences.get(1).getText().substring(0, 4));

        String run = new String(new char[600]).replace('\0', 'a');
        sentences = SentenceSplitter.splitSentences(run);
        assertEquals(501, sentences.get(0).getText().length());
        assertEquals(501, sentences.get(1).getStart());
        assertEquals(99, sentences.get(1).getText().length());
    }

    /**
     * Offset 6 falls in "Two." at 5..9, and offset 15 falls in "Three." at 10..16. An offset
     * beyond every sentence gives 0, not -1.
     */
    @Test
    public void findSentenceIndexFallsBackToTheFirst() {
        ArrayList<TalkSentence> sentences = SentenceSplitter.splitSentences("One. Two. Three.");
        assertEquals(1, SentenceSplitter.findSentenceIndex(6, sentences));
        assertEquals(2, SentenceSplitter.findSentenceIndex(15, sentences));
        assertEquals(0, SentenceSplitter.findSentenceIndex(99, sentences));
    }

    /**
     * An end past the string is clamped to its length, so (2, 9) on six characters gives "cdef"
     * instead of throwing.
     */
    @Test
    public void substringSafeStopsAtEndOrAtTheStringsEnd() {
        assertEquals("cde", SentenceSplitter.substringSafe("abcdef", 2, 5));
        assertEquals("cdef", SentenceSplitter.substringSafe("abcdef", 2, 9));
    }
}
