package cn.jalvador.penkr.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop view of the crop screen: the picture is fitted into the view under a square frame that can
 * be dragged, and getCroppedImage cuts the framed part out of the picture.
 */
class CropImageView extends View {

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	/** The picture as drawn, in view coordinates. */
	private final RectF imageRect = new RectF();
	/** The crop frame, in view coordinates; empty until the view has a size. */
	private final RectF frame = new RectF();
	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint();
	private float lastX;
	private float lastY;

	CropImageView(Context context) {
		super(context);
		shadePaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
	}

	void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		fitImage();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Fits the picture into the view and centres a frame of 80% of its shorter side on it.
	 */
	private void fitImage() {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// The whole picture is fitted, so the smaller ratio wins. For example, a 1000x500 picture
		// in a 400x400 view gets scale 0.4, is drawn 400x200, and starts at top 100.
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		float left = (getWidth() - bitmap.getWidth() * scale) / 2;
		float top = (getHeight() - bitmap.getHeight() * scale) / 2;
		// Scale comes before the translate so that left and top act in view pixels, not picture
		// pixels.
		matrix.setScale(scale, scale);
		matrix.postTranslate(left, top);
		imageRect.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
		// A half side of 0.4 of the shorter drawn side gives a square of 80%. A 400x200 drawn
		// picture gets a 160x160 frame.
		float half = Math.min(imageRect.width(), imageRect.height()) * 0.4f;
		frame.set(imageRect.centerX() - half, imageRect.centerY() - half, imageRect.centerX() + half, imageRect.centerY() + half);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, matrix, null);
		if (!frame.isEmpty()) {
			canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
			canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
			canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
			canvas.drawRect(frame, framePaint);
		}
	}

	/**
	 * Dragging moves the frame, which never leaves the picture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE && !frame.isEmpty()) {
			// The step is clamped between the room left of the frame (zero or less) and the room
			// right of it (zero or more). This only holds while the frame starts inside imageRect.
			float dx = Math.max(imageRect.left - frame.left, Math.min(event.getX() - lastX, imageRect.right - frame.right));
			float dy = Math.max(imageRect.top - frame.top, Math.min(event.getY() - lastY, imageRect.bottom - frame.bottom));
			frame.offset(dx, dy);
			invalidate();
		}
		// This is recorded on every event, including the touch-down, so the first move is measured
		// from where the finger landed.
		lastX = event.getX();
		lastY = event.getY();
		// Returning true keeps the move events of this gesture coming to this view.
		return true;
	}

	/**
	 * Returns the framed square of the picture at its own resolution; before the view has a size,
	 * the centred square of the picture.
	 */
	Bitmap getCroppedImage() {
		// This needs setImageBitmap to have been called; a null bitmap throws here.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int x = (bitmap.getWidth() - size) / 2;
		int y = (bitmap.getHeight() - size) / 2;
		if (!frame.isEmpty()) {
			float scale = imageRect.width() / bitmap.getWidth();
			// View length is turned into picture pixels: a 160 frame at scale 0.4 is 400 pixels.
			// The min stops rounding from passing the shorter side.
			size = Math.min(size, Math.round(frame.width() / scale));
			// The clamp keeps x + size within the picture when rounding pushes the frame past the
			// right edge.
			x = Math.max(0, Math.min(Math.round((frame.left - imageRect.left) / scale), bitmap.getWidth() - size));
			y = Math.max(0, Math.min(Math.round((frame.top - imageRect.top) / scale), bitmap.getHeight() - size));
		}
		return Bitmap.createBitmap(bitmap, x, y, size, size);
	}
}
