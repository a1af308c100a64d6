/*
 * Robolectric tests of the token screen. They type a token, click validate and read the latest
 * toast. They also check the static validatedParts BitSet directly, which shows that correct parts
 * build up across separate tries.
 */
package org.mivofen.flagvalidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private MainActivity activity;

  @Before
  public void start() {
    // validatedParts is static and outlives each activity, so it is cleared before every test.
    // Otherwise bits proven in one test would carry into the next one.
    MainActivity.validatedParts.clear();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /**
   * Returns the most recent toast, which can be left over from an earlier click if this click
   * showed none.
   */
  private String validate(String token) {
    ((EditText) activity.findViewById(R.id.input)).setText(token);
    activity.findViewById(R.id.validate).performClick();
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void startsWithFieldAndButton() {
    assertTrue(activity.findViewById(R.id.input).isShown());
    assertTrue(activity.findViewById(R.id.validate).isShown());
  }

  @Test
  public void tokenWithoutFourPartsIsWrongFormat() {
    validate("abc");
    assertTrue(ShadowToast.showedToast("Wrong token format, don't forget - between xxx !"));
  }

  @Test
  public void rightPartsStayProvenAcrossTries() {
    // Each try proves one more part, each time in a different position, while its other parts are
    // wrong. The missing count falls from 4 to 2 because bits already set are kept.
    assertEquals("Still 4 token missing !", validate("w-x-y-z"));
    assertEquals("Still 3 token missing !", validate("alpha-x-y-z"));
    assertEquals("Still 2 token missing !", validate("x-bravo-y-z"));
    // Once the fourth bit is set, the click shows no new toast, so the toast count stays
    // unchanged.
    int toasts = ShadowToast.shownToastCount();
    validate("x-y-charlie-delta");
    assertEquals(4, MainActivity.validatedParts.cardinality());
    assertEquals(toasts, ShadowToast.shownToastCount());
  }
}
