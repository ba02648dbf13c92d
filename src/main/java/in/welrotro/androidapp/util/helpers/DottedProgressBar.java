/*
 * Draws one row of evenly spaced dots in the inactive style, with a highlighted dot at
 * activePosition drawn on top when showActiveDot is true. The constructor reads colors or
 * drawables for both styles, dot size, spacing, start position and delay from styled attributes by
 * index. onMeasure fixes the height to one dot plus vertical padding, then works out how many dots
 * fit and the offset that centers them for onDraw. ProgressTicker moves activePosition forward
 * cyclically and reposts itself on the view's handler every animationDelay milliseconds.
 */
package in.welrotro.androidapp.util.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.core.StyleableAttrs;

public class DottedProgressBar extends View {

  /**
   * Dot diameter and the gap between dots, in pixels.
   */
  public final float dotSize;
  public final float dotSpacing;

  public int activeColor;
  public Paint paint;
  public boolean activeIsDrawable = false;
  public boolean inactiveIsDrawable = false;
  public Drawable activeDrawable;
  public int inactiveColor;
  public Drawable inactiveDrawable;
  public int dotCount;

  public int activePosition;
  public ProgressTicker advanceTicker = new ProgressTicker(this);
  public final int animationDelay; //msec
  public int leftOffset;

  public boolean showActiveDot;
  public Handler handler;

  public DottedProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a =
        context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.DottedProgressBarStyler, 0, 0);
    showActiveDot = false;
    handler = new Handler();
    try {
      TypedValue typedValue = new TypedValue();
      a.getValue(0, typedValue);
      // A color literal sets the plain color; a string value is loaded as a drawable from its
      // resourceId. Any other type leaves the defaults: color 0, no drawable, and the flag false.
      if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
          && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
        activeIsDrawable = false;
        activeColor = typedValue.data;
      } else if (typedValue.type == TypedValue.TYPE_STRING) {
        activeIsDrawable = true;
        activeDrawable = getResources().getDrawable(typedValue.resourceId);
      }

      a.getValue(5, typedValue);
      if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
          && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
        inactiveIsDrawable = false;
        inactiveColor = typedValue.data;
      } else if (typedValue.type == TypedValue.TYPE_STRING) {
        inactiveIsDrawable = true;
        inactiveDrawable = getResources().getDrawable(typedValue.resourceId);
      }

      // Falls back to 5 px dots and 10 px spacing when the attributes are absent.
      dotSize =
          a.getDimensionPixelSize(3, 5);
      dotSpacing =
          a.getDimensionPixelSize(7, 10);
      activePosition = a.getInteger(2, 0);
      animationDelay = a.getInt(6, 500);

      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.FILL);
    } finally {
      // Recycled in finally, so the TypedArray is released even if reading throws.
      a.recycle();
    }
  }

  @Override public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int l;

    for (int i = 0; i < dotCount; i++) {
      // Each cell is dotSize + dotSpacing wide, and a dot starts half a gap into its cell. With
      // padding 0, offset 5, size 5 and spacing 10, dot 2 starts at 5 + 5 + 30 = 40.
      l = (int) (leftOffset + getPaddingLeft() + dotSpacing / 2 + (i * (dotSize + dotSpacing)));
      if (inactiveIsDrawable) {
        inactiveDrawable.setBounds(l, getPaddingTop(), (int) (l + dotSize),
            getPaddingTop() + (int) dotSize);
        inactiveDrawable.draw(canvas);
      } else {
        paint.setColor(inactiveColor);
        // Without a drawable, a circle of diameter dotSize is centered where the drawable would
        // go.
        canvas.drawCircle(l + dotSize / 2, getPaddingTop() + dotSize / 2, dotSize / 2, paint);
      }
    }

    if (showActiveDot) {
      // Uses the same cell formula, so the active dot sits over inactive dot activePosition.
      l = (int) (leftOffset + getPaddingLeft() + dotSpacing / 2 + (activePosition * (dotSize + dotSpacing)));
      if (activeIsDrawable) {
        activeDrawable.setBounds(l, getPaddingTop(), (int) (l + dotSize),
            getPaddingTop() + (int) dotSize);
        activeDrawable.draw(canvas);
      } else {
        paint.setColor(activeColor);
        canvas.drawCircle(l + dotSize / 2, getPaddingTop() + dotSize / 2, dotSize / 2, paint);
      }
    }
  }

  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int chosenWidth = MeasureSpec.getSize(widthMeasureSpec);
    int chosenHeight = MeasureSpec.getSize(heightMeasureSpec);
    int availableWidth = chosenWidth - getPaddingLeft() - getPaddingRight();
    int availableHeight = chosenHeight - getPaddingTop() - getPaddingBottom();

    // Height ignores heightMeasureSpec and is just one dot plus vertical padding.
    int chosenHeight2 = getPaddingTop() + getPaddingBottom() + (int) dotSize;

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(chosenWidth, chosenHeight2);

    // Example: 100 px available with 15 px cells fits 6 dots. The 10 px remainder is split, giving
    // a 5 px leftOffset.
    float remainder = availableWidth % (dotSize + dotSpacing);
    leftOffset = (int) (remainder / 2);
    dotCount = (int) (availableWidth / (dotSize + dotSpacing));
  }

  public static final class ProgressTicker implements Runnable {
    private final DottedProgressBar progressBar;

    public ProgressTicker(DottedProgressBar progressBar) {
      this.progressBar = progressBar;
    }

    @Override public final void run() {
      // Before the first measure dotCount is 0; skipping the modulo avoids division by zero and
      // leaves the position as it is.
      if (progressBar.dotCount != 0) {
        progressBar.activePosition = (progressBar.activePosition + 1) % progressBar.dotCount;
      }
      progressBar.invalidate();
      // The ticker reschedules itself with no end, so it runs until removed from the handler.
      progressBar.handler.postDelayed(progressBar.advanceTicker, progressBar.animationDelay);
    }
  }
}
