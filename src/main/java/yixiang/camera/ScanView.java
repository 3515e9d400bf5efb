/*
 * Draws a black view with a bitmap centred on a fixed point and a gold stroked ring on top. moveBy
 * shifts the ring's centre by relative offsets and asks for a redraw, so each move shows on the
 * next onDraw.
 */
package yixiang.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 扫描画面：照片居中显示，照妖镜的镜圈随moveBy移动
 */
public class ScanView extends View {
	private final Bitmap bitmap;
	private final int centerX;
	private final int centerY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The ring centre starts at the fixed centre, and moveBy adds offsets to it with no bound
	 * check.
	 */
	int ringX;
	int ringY;

	public ScanView(Context context, int centerX, int centerY, Bitmap bitmap) {
		super(context);
		this.centerX = centerX;
		this.centerY = centerY;
		this.bitmap = bitmap;
		ringX = centerX;
		ringY = centerY;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(12);
		paint.setColor(Color.rgb(0xd4, 0xaf, 0x37));
	}

	public void moveBy(int dx, int dy) {
		ringX += dx;
		ringY += dy;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		if (bitmap != null && !bitmap.isRecycled()) {
			// Subtracting half the bitmap size puts its middle on the centre point; a recycled
			// bitmap is skipped, since drawing one throws.
			canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY
					- bitmap.getHeight() / 2, null);
		}
		// The radius is a third of the smaller centre coordinate, using integer division: centre
		// (240, 400) gives 80.
		canvas.drawCircle(ringX, ringY, Math.min(centerX, centerY) / 3, paint);
	}
}
