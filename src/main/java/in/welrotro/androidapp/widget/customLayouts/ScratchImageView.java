/*
 * Keeps an off-screen ARGB bitmap the size of the view, paints the cover drawable into it, and
 * draws it over the image in onDraw. Touch strokes are drawn into that bitmap with a CLEAR paint,
 * which punches transparent holes. On release the bitmap is sampled, and the share of transparent
 * pixels goes through updateRevealPercent, which alone notifies the listener and sets the revealed
 * flag. Resizing the view or changing the key rebuilds the bitmap, so any scratches are lost; the
 * bitmap and its canvas are always replaced together.
 */
package in.welrotro.androidapp.widget.customLayouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import in.welrotro.androidapp.R;

/**
 * Scratch-off image. The card art of the scratch image key is drawn over whatever the view shows;
 * dragging a finger erases that cover along the touch path. After each stroke the uncovered share
 * (0..1) is measured and reported to the {@link RevealListener}; once nothing of the cover is left,
 * or {@link #reveal()} is called, the listener is told the card is revealed.
 */
public class ScratchImageView extends AppCompatImageView {

    /** Receives the uncovered share after each stroke, and the moment the card is fully revealed. */
    public interface RevealListener {
        void onRevealPercentChanged(ScratchImageView view, float percent);

        void onRevealed(ScratchImageView view);
    }

    /** Width of the scratching finger, in dp. */
    private static final float STROKE_WIDTH_DP = 30f;
    /** Every SAMPLE_STEP-th pixel in each direction is read when measuring the uncovered share. */
    private static final int SAMPLE_STEP = 4;

    /**
     * The cover stays blue until setScratchImageKey picks another one.
     */
    private int coverResId = R.drawable.iv_scratch_blue;
    private Bitmap coverBitmap;
    private Canvas coverCanvas;
    private final Paint coverPaint = new Paint(Paint.DITHER_FLAG);
    private final Paint erasePaint = new Paint();
    private final Path scratchPath = new Path();
    /**
     * These hold the previous touch point, where each MOVE segment starts.
     */
    private float lastX, lastY;
    /**
     * This is the last share reported, used to skip notifying when a stroke cleared nothing new.
     */
    private float revealPercent = 0f;
    /**
     * Once true, this is never reset, so later strokes and reveal calls are ignored.
     */
    private boolean revealed = false;
    private RevealListener revealListener;

    public ScratchImageView(Context context) {
        super(context);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // 30 dp converted to pixels, e.g. 90 px wide at density 3.
        erasePaint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        // CLEAR makes every destination pixel under the stroke transparent, so drawing with this
        // paint erases the cover.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Picks the cover art the same way the card list does: 0 orange, 1 yellow, anything else blue.
     * A cover already drawn is replaced by a fresh, unscratched one.
     */
    public void setScratchImageKey(int key) {
        if (key == 0) {
            coverResId = R.drawable.iv_scratch_orange;
        } else if (key == 1) {
            coverResId = R.drawable.iv_scratch_yellow;
        } else {
            coverResId = R.drawable.iv_scratch_blue;
        }
        // Before the first layout the size is 0, and onSizeChanged draws the cover instead.
        if (getWidth() > 0 && getHeight() > 0) {
            drawCover(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setRevealListener(RevealListener listener) {
        this.revealListener = listener;
    }

    /** Clears the whole cover at once and reports the card as revealed. */
    public void reveal() {
        if (coverBitmap != null) {
            // With no bitmap yet, reveal still marks the card as revealed, so a later drawCover
            // leaves the cover blank.
            coverBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
        // A share of 1 fires onRevealed unless the card was already revealed.
        updateRevealPercent(1f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            drawCover(w, h);
        }
    }

    private void drawCover(int width, int height) {
        // Each call makes a new, fully transparent bitmap, discarding earlier scratches.
        coverBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(coverBitmap);
        if (revealed) {
            // A revealed card stays uncovered when the view is resized.
            return;
        }
        Drawable cover = ContextCompat.getDrawable(getContext(), coverResId);
        if (cover != null) {
            cover.setBounds(0, 0, width, height);
            cover.draw(coverCanvas);
        } else {
            // Gray fills the cover when the drawable cannot be loaded.
            coverCanvas.drawColor(Color.GRAY);
        }
        // The stored share is reset without telling the listener, so the next measurement is
        // compared against 0.
        revealPercent = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (coverBitmap != null) {
            // The bitmap is drawn after super.onDraw, so the cover sits on top of the image.
            canvas.drawBitmap(coverBitmap, 0, 0, coverPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap, or after the reveal, touches get the normal image view handling.
        if (coverCanvas == null || revealed) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Scrolling parents must not take the gesture away while scratching.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scratchPath.reset();
                scratchPath.moveTo(x, y);
                // A tap without movement still scratches a dot.
                scratchPath.lineTo(x + 0.1f, y + 0.1f);
                coverCanvas.drawPath(scratchPath, erasePaint);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                scratchPath.reset();
                scratchPath.moveTo(lastX, lastY);
                // The control point equals the start, so the path runs straight to the midpoint
                // and then to the new point; from (0,0) to (40,20) it passes (20,10).
                scratchPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                scratchPath.lineTo(x, y);
                coverCanvas.drawPath(scratchPath, erasePaint);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scratchPath.reset();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The share is measured once per stroke rather than on every MOVE, because the
                // scan reads the whole bitmap.
                updateRevealPercent(measureRevealPercent());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Share of sampled cover pixels that are fully transparent. */
    private float measureRevealPercent() {
        if (coverBitmap == null) {
            return revealPercent;
        }
        int width = coverBitmap.getWidth();
        int height = coverBitmap.getHeight();
        int[] row = new int[width];
        int sampled = 0;
        int cleared = 0;
        // Every 4th pixel is sampled in both directions: a 400 by 200 bitmap gives 100 by 50, or
        // 5000 samples, and 4000 of them cleared gives 0.8.
        for (int y = 0; y < height; y += SAMPLE_STEP) {
            coverBitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x += SAMPLE_STEP) {
                sampled++;
                // Only alpha 0 counts, so the partly transparent anti-aliased edges of strokes
                // still count as covered.
                if (Color.alpha(row[x]) == 0) {
                    cleared++;
                }
            }
        }
        // A scan returns exactly 1 only when every sampled pixel is cleared.
        return sampled == 0 ? 0f : (float) cleared / sampled;
    }

    private void updateRevealPercent(float percent) {
        // After the reveal, no further shares or reveal notices are sent.
        if (revealed) {
            return;
        }
        // This is an exact float comparison, so any change in the cleared count is reported.
        boolean changed = percent != revealPercent;
        revealPercent = percent;
        // Only a share of 1, which reveal() passes and a scan gives when every sample is cleared,
        // reveals the card.
        if (percent >= 1f) {
            revealed = true;
        }
        if (revealListener != null) {
            if (changed) {
                revealListener.onRevealPercentChanged(this, percent);
            }
            // onRevealed fires once, right after the share update of the same call.
            if (revealed) {
                revealListener.onRevealed(this);
            }
        }
    }
}
