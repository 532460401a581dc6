/*
 * Draws a horizontal timeline centred on currentTime and lets touch move or rescale it. Time maps
 * to x linearly: xOf puts currentTime at the view's middle at msPerPx milliseconds per pixel, and
 * the screen-edge getters use the same ratio, so drawing, dragging and the listener's arguments
 * agree. Setters replace the data, bounds or zone and invalidate, and onDraw rebuilds the whole
 * picture from these fields. Each touch goes first to the ScaleGestureDetector, which changes
 * msPerPx, then to the drag handling, which moves currentTime through setCurrentTimeInMillisecond
 * so it stays within [leftBound, rightBound].
 */
package ru.sybetra.smarthome.player.TimeBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The archive timeline: the current time sits under the middle cursor, recorded stretches are
 * drawn as bars and events as ticks, with hour/minute labels in the camera's time zone. Dragging
 * moves the time (within the timeline's bounds), pinching changes the scale; the listener hears
 * each move and the end of a drag.
 */
public class ScalableTimebarView extends View {

    public interface OnBarMoveListener {
        /** Arguments: screen's left edge, right edge and the current (middle) time, in ms. */
        void onBarMove(long screenLeftTime, long screenRightTime, long currentTime);

        /**
         * Fires on lift or cancel only when the gesture moved the time at least once, so a tap or
         * a pure pinch does not trigger it.
         */
        void OnBarMoveFinish(long screenLeftTime, long screenRightTime, long currentTime);
    }

    /**
     * Zoom limits in milliseconds per pixel: fully zoomed in, one pixel is 50 ms; fully zoomed
     * out, one pixel is 6 minutes.
     */
    private static final long MIN_MS_PER_PX = 50;
    private static final long MAX_MS_PER_PX = 6 * 60 * 1000;
    /**
     * Tick spacings in ms, ascending from 10 s to 24 h; onDraw takes the first one whose labels
     * land at least 60 dp apart.
     */
    private static final long[] TICK_STEPS = {
            10_000, 30_000, 60_000, 5 * 60_000, 15 * 60_000, 30 * 60_000, 3_600_000, 3 * 3_600_000, 6 * 3_600_000, 24 * 3_600_000L
    };

    private final Paint recordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to size text, strokes and gaps the same on any screen.
     */
    private final float density;

    private List<RecordDataExistTimeSegment> records = new ArrayList<>();
    private List<RecordDataExistTimeSegment> events = new ArrayList<>();
    private DateTimeZone zone = DateTimeZone.getDefault();

    private long leftBound = 0;
    /**
     * Until initTimebarLengthAndPosition runs, the left bound is epoch zero and the right one
     * unlimited, so any non-negative time is accepted.
     */
    private long rightBound = Long.MAX_VALUE;
    private long currentTime = System.currentTimeMillis();
    /**
     * Starting zoom: a 1080 px wide view spans 1080 × 10 000 ms, three hours.
     */
    private double msPerPx = 10_000;
    private boolean middleCursorVisible = true;

    private OnBarMoveListener listener;
    private final ScaleGestureDetector scaleDetector;
    /**
     * X of the previous touch event, so each move shifts by the step since the last event, not
     * since the down.
     */
    private float lastX;
    /**
     * Set by the first non-zero drag step of a gesture; decides whether OnBarMoveFinish is called.
     */
    private boolean moving;

    public ScalableTimebarView(Context context) {
        this(context, null);
    }

    public ScalableTimebarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableTimebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        recordPaint.setColor(Color.parseColor("#4CAF50"));
        eventPaint.setColor(Color.parseColor("#FF9800"));
        tickPaint.setColor(Color.LTGRAY);
        tickPaint.setTextSize(10 * density);
        tickPaint.setStrokeWidth(density);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(2 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Spreading fingers gives a factor above 1, which divides msPerPx and zooms in;
                // e.g. factor 2 at 10 000 ms/px gives 5 000, then clamped to [50, 360 000].
                double next = msPerPx / detector.getScaleFactor();
                msPerPx = Math.max(MIN_MS_PER_PX, Math.min(MAX_MS_PER_PX, next));
                invalidate();
                return true;
            }
        });
    }

    public void setTimezone(String zoneId) {
        try {
            // An unknown id makes forID throw IllegalArgumentException, which falls back to the
            // device's zone just like a null id.
            zone = zoneId == null ? DateTimeZone.getDefault() : DateTimeZone.forID(zoneId);
        } catch (IllegalArgumentException e) {
            zone = DateTimeZone.getDefault();
        }
        invalidate();
    }

    public void setRecordDataExistTimeClipsList(List<RecordDataExistTimeSegment> list) {
        records = list == null ? new ArrayList<>() : new ArrayList<>(list);
        invalidate();
    }

    public void setEventDataExistTimeClipsList(List<RecordDataExistTimeSegment> list) {
        events = list == null ? new ArrayList<>() : new ArrayList<>(list);
        invalidate();
    }

    /** The timeline runs from start to end (ms); the current time becomes current, kept inside. */
    public void initTimebarLengthAndPosition(long start, long end, long current) {
        leftBound = start;
        // An end before start collapses the timeline to the instant start; bounds are set first
        // because the next call clamps current into them.
        rightBound = Math.max(start, end);
        setCurrentTimeInMillisecond(current);
    }

    public void setCurrentTimeInMillisecond(long time) {
        // E.g. bounds 1000..5000 and time 7000 give 5000.
        currentTime = Math.max(leftBound, Math.min(rightBound, time));
        invalidate();
    }

    public long getCurrentTimeInMillisecond() {
        return currentTime;
    }

    public long getScreenLeftTimeInMillisecond() {
        // Half the width in pixels times msPerPx: a 1000 px view at 10 000 ms/px reaches 5 000 000
        // ms before currentTime.
        return currentTime - (long) (getWidth() / 2f * msPerPx);
    }

    public long getScreenRightTimeInMillisecond() {
        return currentTime + (long) (getWidth() / 2f * msPerPx);
    }

    /** The latest time of the timeline. */
    public long getMostRightTimeInMillisecond() {
        return rightBound;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.listener = listener;
    }

    /** The recorded stretch holding time, or null when nothing was recorded then. */
    public RecordDataExistTimeSegment getRecordSegmentByTime(long time) {
        // Returns the first match in list order; start is inclusive and end exclusive, so a time
        // equal to one segment's end and the next one's start belongs to the later.
        for (RecordDataExistTimeSegment segment : records) {
            if (segment.getStartTimeInMillisecond() <= time && segment.getEndTimeInMillisecond() > time) {
                return segment;
            }
        }
        return null;
    }

    public void setMiddleCursorVisible(boolean visible) {
        middleCursorVisible = visible;
        invalidate();
    }

    private float xOf(long time) {
        // E.g. width 1000, 1000 ms/px and a time 60 000 ms after current give x = 500 + 60 = 560.
        return (float) (getWidth() / 2f + (time - currentTime) / msPerPx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        long left = getScreenLeftTimeInMillisecond();
        long right = getScreenRightTimeInMillisecond();

        // Bars fill the lower 55% of the height; tick marks and labels sit just above barTop.
        float barTop = h * 0.45f;
        for (RecordDataExistTimeSegment s : records) {
            // Segments wholly outside the visible span are skipped; the rest are clipped to the
            // view's horizontal extent.
            if (s.getEndTimeInMillisecond() < left || s.getStartTimeInMillisecond() > right) continue;
            canvas.drawRect(Math.max(0, xOf(s.getStartTimeInMillisecond())), barTop,
                    Math.min(w, xOf(s.getEndTimeInMillisecond())), h, recordPaint);
        }
        for (RecordDataExistTimeSegment s : events) {
            if (s.getEndTimeInMillisecond() < left || s.getStartTimeInMillisecond() > right) continue;
            float x0 = xOf(s.getStartTimeInMillisecond());
            // At least 2 dp wide so a momentary event still shows; events take the upper third of
            // the bar area.
            float x1 = Math.max(x0 + 2 * density, xOf(s.getEndTimeInMillisecond()));
            canvas.drawRect(x0, barTop, x1, barTop + (h - barTop) / 3f, eventPaint);
        }

        // Falls back to the widest step when even 24 h would be closer than 60 dp.
        long step = TICK_STEPS[TICK_STEPS.length - 1];
        for (long candidate : TICK_STEPS) {
            // candidate / msPerPx is the spacing in pixels; at 10 000 ms/px and density 2, 15
            // minutes gives 90 px, below 120, while 30 minutes gives 180 px and is chosen.
            if (candidate / msPerPx >= 60 * density) {
                step = candidate;
                break;
            }
        }
        // Daily steps are labelled with the date, finer ones with clock time, both in the chosen
        // zone.
        DateTimeFormatter format = DateTimeFormat.forPattern(step >= 24 * 3_600_000L ? "dd.MM" : "HH:mm").withZone(zone);
        long offset = zone.getOffset(left);
        // Rounds left down to a whole step in local time, so ticks fall on local hour or day
        // boundaries rather than UTC ones; e.g. at UTC+3 with a 24 h step the ticks land on local
        // midnight.
        long tick = ((left + offset) / step) * step - offset;
        for (; tick <= right; tick += step) {
            float x = xOf(tick);
            canvas.drawLine(x, barTop - 6 * density, x, barTop, tickPaint);
            canvas.drawText(format.print(tick), x + 2 * density, barTop - 8 * density, tickPaint);
        }

        if (middleCursorVisible) {
            canvas.drawLine(w / 2f, 0, w / 2f, h, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including the down, so it can track pointers across the
        // whole gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                moving = false;
                // Keeps scrolling parents from taking the drag over; released again on up or
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // During a pinch the time stays put, but lastX keeps following so the bar does not
                // jump when one finger lifts.
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    lastX = event.getX();
                    return true;
                }
                float dx = event.getX() - lastX;
                lastX = event.getX();
                if (dx != 0) {
                    moving = true;
                    // Dragging right moves to earlier times; e.g. 20 px at 1000 ms/px subtracts 20
                    // 000 ms before clamping.
                    setCurrentTimeInMillisecond(currentTime - (long) (dx * msPerPx));
                    if (listener != null) {
                        listener.onBarMove(getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond(), currentTime);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (moving && listener != null) {
                    listener.OnBarMoveFinish(getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond(), currentTime);
                }
                moving = false;
                return true;
        }
        // Other actions, such as a second finger going down, fall through to View's handling.
        return super.onTouchEvent(event);
    }
}
