package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker on the editor's sticker layer. It shows its bitmap fitted inside the view and centred.
 * In edit mode it draws a frame with two handles: delete at the top left corner, copy at the top
 * right. A touch on the picture selects it and a drag moves it; a touch outside the picture is
 * left to the views below.
 */
public class StickerView extends View {

    /**
     * Must be set before touches reach a placed sticker, because the handlers call it without a
     * null check.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private final RectF rect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    private OperationListener listener;
    private boolean inEdit;
    private boolean dragging;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        topPaint.setColor(Color.GREEN);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing makes placed() fit the new picture afresh instead of keeping the old rect.
        rect.setEmpty();
        placed();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Places the picture once the view has a size: scaled down to fit if it is larger, centred.
     * False while there is nothing to show.
     */
    private boolean placed() {
        // Before layout the size is 0, so placement waits for onSizeChanged, a draw or a touch.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Only an empty rect is placed, so a dragged sticker keeps its spot through later size
        // changes.
        if (rect.isEmpty()) {
            // Never enlarges. A 2160x500 picture in a 1080x1000 view gets scale 0.5, which gives a
            // 1080x250 rect from y 375 to 625.
            float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            rect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        placed();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!placed()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
        if (inEdit) {
            canvas.drawRect(rect, framePaint);
            canvas.drawCircle(rect.left, rect.top, handleRadius, deletePaint);
            canvas.drawCircle(rect.right, rect.top, handleRadius, topPaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        // A touch within twice the drawn radius counts: 24 dp, which is 72 px at density 3.
        return Math.hypot(x - handleX, y - handleY) <= 2 * handleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!placed()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles count only in edit mode, and delete is checked before copy. Outside edit
                // mode a corner touch falls to the picture check and selects the sticker.
                if (inEdit && onHandle(x, y, rect.left, rect.top)) {
                    listener.onDeleteClick();
                    return true;
                }
                if (inEdit && onHandle(x, y, rect.right, rect.top)) {
                    listener.onTop(this);
                    return true;
                }
                // False on DOWN lets the parent offer the gesture to the views below, and this
                // view then gets none of its later events.
                if (!rect.contains(x, y)) {
                    return false;
                }
                listener.onEdit(this);
                dragging = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Offsets by the step since the previous event, so the last point must be
                    // updated every time.
                    rect.offset(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return dragging;
            default:
                // UP, CANCEL and any other action end the drag.
                dragging = false;
                return true;
        }
    }
}
