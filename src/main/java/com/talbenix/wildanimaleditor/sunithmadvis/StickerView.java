package com.talbenix.wildanimaleditor.sunithmadvis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One sticker, drawn centred on a view that covers the sticker layer; touches move, scale and turn
 * the view. While in edit it shows a frame and, at its top left corner, a delete mark.
 */
public class StickerView extends ImageView {
    /**
     * Radius in pixels of the drawn delete mark and of the area a tap on it must hit.
     */
    private static final float DELETE_RADIUS = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Wild_MultiTouchListener touchListener = new Wild_MultiTouchListener();
    private OperationListener operationListener;
    private boolean inEdit;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // The sticker's bounds in this view's own coordinates, which touches arrive in.
    private RectF sticker() {
        float w = getDrawable().getIntrinsicWidth();
        float h = getDrawable().getIntrinsicHeight();
        // Example: a 96 x 96 sticker in a 400 x 300 view spans 152, 102 to 248, 198. With no
        // drawable set this throws.
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit) {
            RectF box = sticker();
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(box, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(box.left, box.top, DELETE_RADIUS, paint);
            // The same Paint draws the next frame, so it goes back to white.
            paint.setColor(Color.WHITE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF box = sticker();
            // Checked before the box, since the mark is centred on the corner and half of it lies
            // outside the box.
            if (inEdit && Math.hypot(event.getX() - box.left, event.getY() - box.top) <= DELETE_RADIUS) {
                operationListener.onDeleteClick();
                return true;
            }
            if (!box.contains(event.getX(), event.getY())) {
                // Left to the stickers below and the photo.
                return false;
            }
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
        // A down outside returned false above, so Android sends the rest of that gesture
        // elsewhere.
        return touchListener.onTouch(this, event);
    }
}
