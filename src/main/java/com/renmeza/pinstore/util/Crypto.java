/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding. The key is the MD5 digest
 * of a fixed passphrase in the code. A lazily created singleton owns one Cipher, which each call
 * re-initializes for its direction before use. Ciphertext travels as the text form of a Java byte
 * array, which decrypt parses back into bytes. Only strings in the format encrypt produces can be
 * decrypted.
 */
package com.renmeza.pinstore.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    private static Crypto encrypter;
    private Cipher cipher;
    private SecretKeySpec skeySpec;

    public static Crypto getInstance()
    {
        // Created on the first call and reused by every later call.
        if(encrypter == null)
            encrypter = new Crypto();
        return encrypter;
    }

    private Crypto() {
        try {
            // Derive the AES key from the MD5 digest of the passphrase
            byte[] bytesOfMessage ="PLACEHOLDER_KEY_PASSPHRASE".getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("MD5");
            // MD5 produces 16 bytes, so the key is 128 bits for AES.
            byte[] keyraw = md.digest(bytesOfMessage);

            skeySpec = new SecretKeySpec(keyraw,"AES");

            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String encrypt(String rawString) throws
            Exception {

        // Encode the original data with AES
        byte[] plaintext = rawString.getBytes("UTF-8");
        // Re-initialized on every call because one Cipher object serves both encryption and
        // decryption.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] ciphertext = cipher.doFinal(plaintext);

        // Arrays.toString writes signed byte values, such as "[12, -5, 103]". Padding fills whole
        // 16-byte blocks, so a 4-byte input yields 16 numbers.
        return Arrays.toString(ciphertext);
    }

    public String decrypt(String encryptedByteArrayString) throws Exception{

        // Removes the brackets and spaces, so "[12, -5]" becomes "12,-5" before the split on
        // commas.
        encryptedByteArrayString = encryptedByteArrayString.replaceAll("\\[","")
                .replaceAll("\\]","")
                .replaceAll(" ","");
        String[] pinStringArray = encryptedByteArrayString.split(",");

        byte[] ciphertext =new byte[pinStringArray.length];
        for(int i =0; i< pinStringArray.length; i++)
        {
            // Each token is parsed as a decimal byte from -128 to 127. Any other token throws
            // NumberFormatException.
            ciphertext[i] = new Byte(pinStringArray[i]);
        }

        // Decode the encoded data with AES
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // doFinal strips the PKCS5 padding. It throws if the bytes were not produced with this
        // key.
        byte[] plaintext = cipher.doFinal(ciphertext);

        return new String(plaintext,"UTF-8");
    }

    /**
     * Round-trips a sample four-character value through encrypt and decrypt, and prints both
     * forms.
     */
    public static void main(String[] args) throws Exception {
        String rawString = "0045";

        Crypto encrypter = Crypto.getInstance();

        String encryptedByteArrayString = encrypter.encrypt(rawString);
        System.out.println("Encrypted String: " + encryptedByteArrayString);

        String rawData = encrypter.decrypt(encryptedByteArrayString);
        System.out.println("Normal String: " + rawData);

    }

}
