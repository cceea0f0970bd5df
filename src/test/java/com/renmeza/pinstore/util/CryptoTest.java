/*
 * Runs Crypto.main with standard output captured, then checks that the first printed line holds a
 * bracketed list of signed integers that decrypts back to "0045", and that the second line shows
 * the plain PIN.
 */
package com.renmeza.pinstore.util;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Plain Java: Crypto needs no Android. */
public class CryptoTest {

    @Test
    public void mainPrintsTheEncryptedAndDecryptedPin() throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush and UTF-8 here match the decoding done when the lines are read back.
        System.setOut(new PrintStream(output, true, "UTF-8"));
        try {
            Crypto.main(new String[0]);
        } finally {
            // Restored in finally so later tests print normally even if main throws.
            System.setOut(out);
        }

        // \R matches any line break, so Windows and Unix separators split alike.
        String[] lines = output.toString("UTF-8").split("\\R");
        String encrypted = lines[0].substring("Encrypted String: ".length());
        // Accepts text such as "[12, -7, 3]".
        assertTrue(encrypted.matches("\\[-?\\d+(, -?\\d+)*\\]"));
        assertEquals("Normal String: 0045", lines[1]);
        assertEquals("0045", Crypto.getInstance().decrypt(encrypted));
        assertNotEquals(Crypto.getInstance().encrypt("0045"), Crypto.getInstance().encrypt("0046"));
    }
}
