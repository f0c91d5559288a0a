package com.telrirex.movie.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Length as the counters of the list name and description count it: a Chinese character 2, a Latin one 1. */
public class TextLengthUtilsTest {

    @Test
    public void chineseCountsTwiceAndTheCounterShowsHalfRoundedUp() {
        assertEquals(0, TextLengthUtils.getTextLength(null));
        assertEquals(8, TextLengthUtils.getTextLength("影评 abc"));
        assertEquals(4, TextLengthUtils.toDisplayLength(7));
        assertEquals(3, TextLengthUtils.toDisplayLength(6));
    }

    @Test
    public void cuttingNeverSplitsACharacter() {
        assertEquals("影a", TextLengthUtils.truncate("影abc", 3));
        assertEquals("ab", TextLengthUtils.truncate("ab影评", 3));
        assertEquals("ab影", TextLengthUtils.truncate("ab影", 4));
    }
}
