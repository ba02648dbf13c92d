/*
 * Draws a ring of arcs with gaps between them, spaced evenly from the top of the view and going
 * clockwise. The paint is set up once in the constructor as a 5 px anti-aliased stroke.
 * setSegmentCount changes the number of arcs and asks for a redraw.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import in.welrotro.androidapp.R;

public final class SegmentedBorderView extends View {

  public int segmentCount = 5;
  public final Paint paint;

  public SegmentedBorderView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    Paint p = new Paint();
    // Context.getColor exists only from API 23, so older devices read the colour through
    // Resources.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      p.setColor(context.getColor(R.color.color_ff7979));
    } else {
      p.setColor(context.getResources().getColor(R.color.color_ff7979));
    }
    p.setStyle(Paint.Style.STROKE);
    p.setStrokeWidth(5);
    p.setAntiAlias(true);
    paint = p;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float halfStroke = paint.getStrokeWidth() / 2;
    // The radius comes from the width only and is reduced by half the stroke, so the stroke fits
    // inside the view's width. The bounding square is centred on the view.
    float radius = getWidth() / 2f - halfStroke;

    RectF rectF = new RectF(
            (getWidth() / 2f) - radius,
            (getHeight() / 2f) - radius,
            (getWidth() / 2f) + radius,
            (getHeight() / 2f) + radius
    );

    // Angles run clockwise from three o'clock, so -90 starts at the top. For example, 5 segments
    // give a 72° step, and each arc sweeps 64°, which leaves an 8° gap.
    float angleStep = 360f / segmentCount;
    float startAngle = -90f;

    for (int i = 0; i < segmentCount; i++) {
      // Shrink sweep angle to create gap between segments
      float sweepAngle = segmentCount == 1 ? 360f : angleStep - 8;
      canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
      startAngle += angleStep;
    }
  }

  public final void setSegmentCount(int segmentCount) {
    this.segmentCount = segmentCount;
    invalidate();
  }
}
