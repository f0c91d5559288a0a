package com.telrirex.movie.util;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The identity number check of the certification form (a valid number comes back as typed, any
 * other answer is the message shown). A wrong check digit is in TalentCertificationTest.
 */
public class IdCardValidatorTest extends AppTest {

    @Test
    public void aLowerCaseCheckLetterPassesAndABirthDateThatCannotBeFails() {
        String invalid = RuntimeEnvironment.getApplication().getString(R.string.id_card_invalid);
        assertEquals("11010519491231002x", IdCardValidator.validate("11010519491231002x"));
        // Right check digits, but 30 February and a birth in 2099.
        assertEquals(invalid, IdCardValidator.validate("110105194902300012"));
        assertEquals(invalid, IdCardValidator.validate("110105209901010012"));
        assertEquals(invalid, IdCardValidator.validate("11010519491231002"));
        assertEquals(invalid, IdCardValidator.validate("1101051949123100XX"));
    }
}
