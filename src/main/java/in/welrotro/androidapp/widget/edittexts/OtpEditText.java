/*
 * Draws a one-time-code field as a row of underlined slots with no background. Each of maxLength
 * slots gets an underline, and the character at that index is drawn above it. The slot width is
 * worked out again on every draw from the width left after padding, so the row always fills the
 * view.
 */
package in.welrotro.androidapp.widget.edittexts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpEditText extends AppCompatEditText {

  public float maxLength = 4;
  public float spacing = 24;
  public float boxWidth = 0;
  public float baselineOffset = 8;

  public OtpEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundResource(0);
    // The spacing and baseline offset are in dp and are converted to pixels using the display
    // density.
    float multi = context.getResources().getDisplayMetrics().density;
    spacing = spacing * multi;
    baselineOffset = baselineOffset * multi;
    // The slot count comes from android:maxLength in XML and defaults to 4.
    maxLength =
        attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
    if (spacing < 0) {
      // With negative spacing, slots and gaps are equally wide. For example, 400 px and 4 slots
      // give 400 / 7, about 57 px each.
      boxWidth = availableWidth / (maxLength * 2 - 1);
    } else {
      // For example, 400 px, a spacing of 48 px (24 dp at density 2) and 4 slots give (400 − 144)
      // / 4 = 64 px per slot.
      boxWidth = (availableWidth - (spacing * (maxLength - 1))) / maxLength;
    }
    int startX = getPaddingLeft();
    int bottom = getHeight() - getPaddingBottom();
    CharSequence text = getText();
    int textLength = text.length();
    float[] textWidths = new float[textLength];

    getPaint().getTextWidths(getText(), 0, textLength, textWidths);
    for (int i = 0; i < maxLength; i++) {
      canvas.drawLine(startX, bottom, startX + boxWidth, bottom, getPaint());
      if (getText().length() > i) {
        // Draws only character i. It is centred horizontally using the width of the first
        // character, and raised above the underline by baselineOffset.
        canvas.drawText(
            text,
            i,
            i + 1,
            startX + boxWidth / 2 - textWidths[0] / 2,
            bottom - baselineOffset,
            getPaint());
      }
      // The next slot starts one slot plus one gap to the right. With negative spacing, the gap is
      // one slot wide.
      if (spacing < 0) {
        startX += boxWidth * 2;
      } else {
        startX += boxWidth + spacing;
      }
    }
  }
}
