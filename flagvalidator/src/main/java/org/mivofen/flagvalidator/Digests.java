/*
 * Hashes the UTF-8 bytes of a string with a named MessageDigest algorithm and returns the digest
 * as lowercase hex.
 */
package org.mivofen.flagvalidator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helper.
 */
public class Digests {

  /**
   * The text's digest by the given MessageDigest algorithm, as lowercase hex.
   */
  public static String hex(String text, String algorithm) {
    try {
      StringBuilder hex = new StringBuilder();
      // %02x prints a byte as two unsigned hex digits, so a negative byte such as -1 gives "ff". A
      // 20-byte digest therefore gives 40 characters.
      for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      // An algorithm name the platform does not know becomes an unchecked
      // IllegalArgumentException, so callers need no throws clause.
      throw new IllegalArgumentException(e);
    }
  }
}
