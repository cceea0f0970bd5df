/*
 * Checks ValidationManager's codes for each field: blank or null input is required, and input one
 * character shorter than the accepted length is invalid.
 */
package com.renmeza.pinstore.manager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Plain Java: -1 is valid, 0 required (ErrorState.IS_REQUIRED), 1 invalid (IS_INVALID). */
public class ValidationManagerTest {

    @Test
    public void eachFieldIsRequiredThenNeedsItsLength() {
        // A single space counts as empty, not as a three-character-short password.
        assertEquals(0, ValidationManager.validatePassword(" "));
        assertEquals(1, ValidationManager.validatePassword("abc"));
        assertEquals(-1, ValidationManager.validatePassword("abcd"));

        assertEquals(0, ValidationManager.validateBankName(null));
        // Any non-empty bank name, even one letter, is valid.
        assertEquals(-1, ValidationManager.validateBankName("B"));

        assertEquals(0, ValidationManager.validateCardNumber(""));
        // Fifteen digits are invalid and sixteen are valid.
        assertEquals(1, ValidationManager.validateCardNumber("123456789012345"));
        assertEquals(-1, ValidationManager.validateCardNumber("1234567890123456"));

        assertEquals(0, ValidationManager.validatePin(""));
        assertEquals(1, ValidationManager.validatePin("123"));
        assertEquals(-1, ValidationManager.validatePin("1234"));
    }
}
