/*
 * Checks an 18-character resident id number in three steps: the first 17 characters must be
 * digits, the birth date must parse and must not be in the future, and a weighted checksum must
 * match the last character. Each failure returns the same localized message.
 */
package com.telrirex.movie.util;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident id number (18 characters: region, birth date, sequence, check
 * digit). validate returns the number itself when it is valid, otherwise the error message.
 */
public class IdCardValidator {

    /**
     * Weight for each of the first 17 digits in the checksum.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardValidator() {
    }

    public static String validate(String idCard) {
        String error = MovieApp.getInstance().getString(R.string.id_card_invalid);
        if (idCard == null || idCard.length() != 18) {
            return error;
        }
        String body = idCard.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return error;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing makes a month 13, or a day past the end of its month, fail instead
        // of rolling over.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCard.substring(6, 14));
            if (birthday.after(new Date())) {
                return error;
            }
        } catch (ParseException e) {
            return error;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        char check = Character.toUpperCase(idCard.charAt(17));
        // The weighted sum mod 11 picks the expected character, so a remainder of 2 needs an 'X';
        // upper-casing means a lower-case 'x' is accepted too.
        return check == CHECK_CODES[sum % 11] ? idCard : error;
    }
}
