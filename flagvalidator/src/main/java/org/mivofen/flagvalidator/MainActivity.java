/*
 * Checks a four-part token that the user types with dashes between the parts. onCreate binds the
 * input field, and the validate button's handler splits the text and passes each part to
 * TokenValidator. It then reads the shared static BitSet of validated parts. When all four bits
 * are set, it rejoins the parts, hashes them, and shows a dialog only if the hex digest matches a
 * fixed value; otherwise it reports how many parts are still missing.
 */
package org.mivofen.flagvalidator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.BitSet;

/**
 * CTF Validator all the token are validate in this class.
 */
public class MainActivity extends AppCompatActivity {

  private String TAG = getClass().getSimpleName();
  private EditText input;
  /**
   * The native call runs while the activity object is being built, so the library must already be
   * loaded; the static block below loads it when the class is initialised, before any instance
   * exists.
   */
  private String TOKEN2 = value();
  
  // one bit per validated token part
  public static BitSet validatedParts = new BitSet(4);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // assign text input manager
    this.input = (EditText) findViewById(R.id.input);
  }

  /**
   * Validate call by button validate.
   * 
   * @param view
   */
  public void onValidateClick(View view) {
    // split drops trailing empty strings, so "a-b-c-d-" still gives four parts and the rebuilt
    // text loses its final dash, while "a-b-c" gives three.
    String[] subparts = input.getText().toString().split("-");
    if (subparts.length != 4) {
      Toast.makeText(this, "Wrong token format, don't forget - between xxx !", Toast.LENGTH_LONG)
          .show();
    }
    else {
      TokenValidator.validateFirstPart(subparts[0]);
      TokenValidator.validateSecondPart(subparts[1]);
      TokenValidator.validateThirdPart(subparts[2]);
      TokenValidator.validateFourthPart(subparts[3]);
    }
    // number of validated parts
    if (validatedParts.cardinality() == 4 && subparts.length == 4) {
      StringBuffer flag = new StringBuffer();
      flag.append(subparts[0]);
      flag.append("-");
      flag.append(subparts[1]);
      flag.append("-");
      flag.append(subparts[2]);
      flag.append("-");
      flag.append(subparts[3]);
      String digest = Digests.hex(flag.toString(), "SHA1");
      // SHA1 String
      if ("1017e4fefe8381aec8c3fbaf8f8148f53f81d340".equals(digest)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Congratulation !")
               .setCancelable(false)
               .setPositiveButton("Yeah", new DialogInterface.OnClickListener(){
                  @Override
                  public final void onClick(DialogInterface dialog, int id) {
                       dialog.dismiss();
                  }
               });
        AlertDialog alert = builder.create();
        alert.show();
      }
    }
    else if (validatedParts.cardinality() != 4) {
      // With one bit set, this reads "Still 3 token missing !".
      Toast.makeText(
          this,
          new StringBuilder("Still ").append(4 - validatedParts.cardinality()).append(" token missing !")
              .toString(), Toast.LENGTH_LONG).show();
    }

  }

  /**
   * Native binding returning a token value.
   * 
   * @return String
   */
  public native String value();

  // Load Native shared library
  static {
    System.loadLibrary("native-lib");
  }

}
