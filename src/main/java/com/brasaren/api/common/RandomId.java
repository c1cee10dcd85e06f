package com.brasaren.api.common;

import java.security.SecureRandom;

/**
 * Random ids, such as the data-center event id.
 */
public class RandomId {
    private static final String DIGITS = "0123456789";
    private static final String LETTERS_AND_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * @param digitsOnly true for an id of digits only, false for letters and digits
     * @param length     the id's length
     */
    public static String generate(boolean digitsOnly, int length) {
        String chars = digitsOnly ? DIGITS : LETTERS_AND_DIGITS;
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            id.append(chars.charAt(random.nextInt(chars.length())));
        }
        return id.toString();
    }
}
