/*
 * Stand-in for com.fenrolor.flyerkit.FlyerView, the flyer SDK's view. The real view downloads a
 * publication's pages from the SDK's own server and renders them; that renderer and its server
 * cannot be had here, so this is a plain View that lets the app's flyer screen run: it takes the
 * flyer id and reports loading and loaded to its listener, keeps the tap and badge annotations the
 * app sets and draws them as plain shapes over the visible part of the flyer, turns touches into
 * single tap, double tap and long press callbacks in flyer coordinates, pans on scroll and zooms to
 * a rectangle. Only the members the app calls are here.
 */
package com.fenrolor.flyerkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FlyerView extends View {

    public interface FlyerViewListener {
        void onSingleTap(FlyerView flyerView, TapAnnotation annotation, int x, int y);

        void onDoubleTap(FlyerView flyerView, TapAnnotation annotation, int x, int y);

        void onLongPress(FlyerView flyerView, TapAnnotation annotation, int x, int y);

        void onFlyerLoading(FlyerView flyerView);

        void onFlyerLoaded(FlyerView flyerView);

        void onScroll(FlyerView flyerView);

        void onFlyerLoadError(FlyerView flyerView, Exception error);
    }

    /** A region of the flyer, in flyer coordinates, that answers taps. */
    public interface TapAnnotation {
        RectF getTapRect();
    }

    /** A drawable shown at the top right corner of a flyer region. */
    public interface BadgeAnnotation {
        RectF getBadgeRect();

        Drawable getBadgeDrawable();
    }

    private FlyerViewListener listener;
    private int flyerId = -1;
    private List<TapAnnotation> tapAnnotations = new ArrayList<>();
    private List<BadgeAnnotation> badgeAnnotations = new ArrayList<>();
    /** The part of the flyer shown, in flyer coordinates; empty means the whole flyer. */
    private final RectF visibleRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public FlyerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                PointF point = toFlyer(e);
                if (listener != null) {
                    listener.onSingleTap(FlyerView.this, findAnnotation(point), (int) point.x, (int) point.y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                PointF point = toFlyer(e);
                if (listener != null) {
                    listener.onDoubleTap(FlyerView.this, findAnnotation(point), (int) point.x, (int) point.y);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PointF point = toFlyer(e);
                if (listener != null) {
                    listener.onLongPress(FlyerView.this, findAnnotation(point), (int) point.x, (int) point.y);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                RectF visible = getVisibleRect();
                float scale = getWidth() > 0 ? visible.width() / getWidth() : 1;
                visibleRect.set(visible);
                visibleRect.offset(distanceX * scale, distanceY * scale);
                invalidate();
                if (listener != null) {
                    listener.onScroll(FlyerView.this);
                }
                return true;
            }
        });
    }

    public void setFlyerViewListener(FlyerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the flyer with this id. The token, server and API version would reach the SDK's server,
     * which the stand-in has not got: it reports loading now and loaded on the next frame.
     */
    public void setFlyerId(int flyerId, String accessToken, String rootUrl, String apiVersion) {
        this.flyerId = flyerId;
        visibleRect.setEmpty();
        if (listener != null) {
            listener.onFlyerLoading(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFlyerLoaded(FlyerView.this);
                }
            }
        });
        invalidate();
    }

    public void setTapAnnotations(List<TapAnnotation> annotations) {
        tapAnnotations = new ArrayList<>(annotations);
        invalidate();
    }

    public void setBadgeAnnotations(List<BadgeAnnotation> annotations) {
        badgeAnnotations = new ArrayList<>(annotations);
        invalidate();
    }

    /** The flyer's size: the extent of its tap regions, or the view's size when it has none. */
    public PointF getContentSize() {
        PointF size = new PointF();
        for (TapAnnotation annotation : tapAnnotations) {
            size.x = Math.max(size.x, annotation.getTapRect().right);
            size.y = Math.max(size.y, annotation.getTapRect().bottom);
        }
        if (tapAnnotations.isEmpty()) {
            size.set(getWidth(), getHeight());
        }
        return size;
    }

    public RectF getVisibleRect() {
        if (visibleRect.isEmpty()) {
            PointF size = getContentSize();
            return new RectF(0, 0, size.x, size.y);
        }
        return new RectF(visibleRect);
    }

    /** Shows the given part of the flyer; the stand-in does not animate. */
    public void zoomToRect(RectF rect, boolean animated) {
        visibleRect.set(rect);
        invalidate();
    }

    private PointF toFlyer(MotionEvent e) {
        RectF visible = getVisibleRect();
        float scaleX = getWidth() > 0 ? visible.width() / getWidth() : 1;
        float scaleY = getHeight() > 0 ? visible.height() / getHeight() : 1;
        return new PointF(visible.left + e.getX() * scaleX, visible.top + e.getY() * scaleY);
    }

    /** The topmost (last set) annotation under the point, or null. */
    private TapAnnotation findAnnotation(PointF point) {
        for (int i = tapAnnotations.size() - 1; i >= 0; i--) {
            if (tapAnnotations.get(i).getTapRect().contains(point.x, point.y)) {
                return tapAnnotations.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        RectF visible = getVisibleRect();
        if (visible.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.scale(getWidth() / visible.width(), getHeight() / visible.height());
        canvas.translate(-visible.left, -visible.top);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFF3C4);
        for (TapAnnotation annotation : tapAnnotations) {
            canvas.drawRect(annotation.getTapRect(), paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFE31837);
        for (TapAnnotation annotation : tapAnnotations) {
            canvas.drawRect(annotation.getTapRect(), paint);
        }
        canvas.restore();
        float density = getResources().getDisplayMetrics().density;
        for (BadgeAnnotation badge : badgeAnnotations) {
            Drawable drawable = badge.getBadgeDrawable();
            if (drawable != null && badge.getBadgeRect() != null) {
                int size = (int) (24 * density);
                int right = (int) ((badge.getBadgeRect().right - visible.left) * getWidth() / visible.width());
                int top = (int) ((badge.getBadgeRect().top - visible.top) * getHeight() / visible.height());
                drawable.setBounds(right - size, top, right, top + size);
                drawable.draw(canvas);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * density);
        canvas.drawText("Flyer " + flyerId, 8 * density, getHeight() - 8 * density, paint);
    }
}
