/*
 * Fills an upward-pointing triangle that spans the view's full width and height in a fixed opaque
 * blue. The path is rebuilt only when the size changes, and onDraw just paints it.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {

    public Paint paint;
    public Path path;

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(0xff4272f5);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The reset clears the triangle built for the previous size before the new corners are
        // added.
        path.reset();
        path.moveTo(w / 2f, 0); // Top
        path.lineTo(0, h);      // Bottom left
        path.lineTo(w, h);      // Bottom right
        path.close();
    }

}
