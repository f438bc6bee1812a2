/*
 * Cuts text into TalkSentence pieces for speech and maps a character offset back to the piece that
 * holds it. splitSentences walks the characters once, and findSentenceIndex searches the list it
 * returns using each piece's start and exclusive end.
 */
package com.teltevio.talk.TTS;

import java.util.ArrayList;

public class SentenceSplitter {
    /**
     * When start is at or past the end, s comes back unchanged. Otherwise end is clamped to the
     * length, so ("hello", 1, 10) gives "ello".
     */
    public static String substringSafe(String s, int start, int end) {
        if (start < s.length()) {
            if (end > s.length()) {
                s = s.substring(start, s.length());
            } else {
                s = s.substring(start, end);
            }
        }

        return s;
    }

    public static ArrayList<TalkSentence> splitSentences(String input) {
        final int HARD_LIMIT = 500;
        final int SOFT_LIMIT = 300;

        ArrayList<TalkSentence> sentences = new ArrayList<>();
        char[] chars = input.toCharArray();
        int i = 0;

        while (i < chars.length) {
            int start = i;

            StringBuilder sb = new StringBuilder("");
            boolean softLimitReached = false;
            boolean sentenceEnd = false;
            // A piece ends at a newline, '?' or '!'. It also ends at a '.' followed by a space, a
            // newline or the end of input, at the first space once past 300 characters, or at 501
            // characters even in mid-word.
            while (i < chars.length && !softLimitReached && chars[i] != '\n' && !sentenceEnd
                    && chars[i] != '?'  && chars[i] != '!') {
                // The end-of-input test comes first, so chars[i + 1] is read only when it exists.
                if (chars[i] == '.' && i + 1 == chars.length) {
                    sentenceEnd = true;
                } else if (chars[i] == '.' && (chars[i + 1] == ' ' || chars[i + 1] == '\n')) {
                    sentenceEnd = true;
                }

                sb.append(chars[i]);

                if (sb.length() > SOFT_LIMIT && chars[i] == ' ') {
                    softLimitReached = true;
                }

                if (sb.length() > HARD_LIMIT) {
                    softLimitReached = true;
                }

                i++;
            }

            // The character that stopped the loop is kept in the text, then stepped over by the
            // i++ below. A piece cut at a length limit ends before it, and it starts the next one.
            if (i < chars.length && !softLimitReached) {
                sb.append(chars[i]);
            }

            String t = sb.toString().trim();
            if (t.length() > 0) {
                // Pieces that trim to empty, such as a blank line, are dropped. For "Hi. Yo?" this
                // yields (0, end 3, "Hi.") and (4, end 6, "Yo?").
                sentences.add(new TalkSentence(start, i - 1, t));
            }
            if (!softLimitReached) {
                i++;
            }
        }

        return sentences;
    }

    public static int findSentenceIndex(int query, ArrayList<TalkSentence> sentences) {
        for (int i = 0; i < sentences.size(); i++) {
            TalkSentence s = sentences.get(i);
            if (query >= s.getStart() && query < s.getEnd()) {
                return i;
            }
        }
        // An offset that no piece covers maps to the first sentence.
        return 0;
    }
}
