/*
 * Checks the four parts of a token one at a time. Each part's SHA1 hex is compared with the stored
 * digest at that part's index, and a match sets the same bit in the shared
 * MainActivity.validatedParts. No method here clears a bit, so a part that matched once stays
 * proven across later calls.
 */
package org.mivofen.flagvalidator;

/**
 * Token part validators: each sets its bit of MainActivity.validatedParts when its part's SHA1
 * matches.
 */
public class TokenValidator {

  /**
   * The index is the part's bit, running from 0 for the first part to 3 for the fourth.
   */
  private static final String[] DIGESTS = {
      "be76331b95dfc399cd776d2fc68021e0db03cc4f",
      "962665711e0e6ff33104712f82068162cdb1f9c0",
      "d8cd10b920dcbdb5163ca0185e402357bc27c265",
      "736fcab46d3c183000b547caa2f1f0abcdcd1c87"};

  /**
   * A bit outside 0 to 3 throws ArrayIndexOutOfBoundsException. A mismatch leaves the bit as it
   * was.
   */
  private static void check(String part, int bit) {
    if (DIGESTS[bit].equals(Digests.hex(part, "SHA1"))) {
      MainActivity.validatedParts.set(bit);
    }
  }

  public static void validateFirstPart(String part) {
    check(part, 0);
  }

  public static void validateSecondPart(String part) {
    check(part, 1);
  }

  public static void validateThirdPart(String part) {
    check(part, 2);
  }

  public static void validateFourthPart(String part) {
    check(part, 3);
  }
}
