/*
 * Custom view that hands sizing and drawing to its PageController and turns raw touches into taps,
 * horizontal swipes and vertical drags. bindController must be called first; until both a
 * controller and a touch listener are set, nothing is drawn and touches are ignored. A gesture
 * becomes a move once it leaves the system touch slop, and a drag only in scroll mode outside TTS
 * when canTurnPage allows it. ACTION_UP then chooses between tap, drag end and swipe, and every
 * turn goes through doTurn.
 */
package com.ralnelin.reader.readpage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralnelin.reader.listener.PageStateListener;
import com.ralnelin.reader.widget.LoadingContentView;

/**
 * 阅读页：画出 PageController 排好的页。点中间呼出菜单，点左侧/上方翻到上一页，点右侧/下方翻到
 * 下一页，左右滑动翻页；滚动模式下上下拖动，拖过章首或章尾换章。朗读时任何点按都交给 onCenterClick。
 */
public class PageView extends View {

    public interface TouchListener {
        void onCenterClick();

        /** 为 false 时本次点按只用于关闭浮层，不翻页 */
        boolean canTurnPage();

        void onTurnFinished();

        boolean canScrollPrev();

        boolean canScrollNext();

        boolean isTtsMode();
    }

    private PageController controller;
    private TouchListener touchListener;
    private final int touchSlop;
    /**
     * downX and downY mark where the gesture began; lastY is the previous move position, used for
     * drag deltas.
     */
    private float downX;
    private float downY;
    private float lastY;
    /**
     * moved is set when the finger first leaves the slop, and dragging is decided once at that
     * moment for the whole gesture.
     */
    private boolean moved;
    private boolean dragging;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param localBook 本地书（阅读器只读网络书，传 false）
     */
    public PageController bindController(boolean localBook, LoadingContentView loadingView,
                                         PageStateListener stateListener) {
        controller = new PageController(this, loadingView, stateListener);
        return controller;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (controller != null) {
            controller.onSizeChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (controller != null) {
            controller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller == null || touchListener == null) {
            // Returning false here means the rest of the gesture is not delivered to this view.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    moved = true;
                    dragging = controller.isScrollMode() && !touchListener.isTtsMode() && touchListener.canTurnPage();
                }
                if (dragging) {
                    // lastY - y is positive when the finger moves up, which scrolls forward
                    // through the chapter.
                    controller.scrollBy(lastY - event.getY());
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (!moved) {
                    onTap(event.getX(), event.getY());
                } else if (dragging) {
                    // A drag that ends more than three slops past an edge turns chapters; at that
                    // edge turnNext or turnPrev falls through to changeMenu.
                    int direction = controller.endScroll(touchSlop * 3);
                    if (direction != 0) {
                        doTurn(direction > 0);
                    }
                } else if (!controller.isScrollMode() && !touchListener.isTtsMode()
                        && Math.abs(dx) > Math.abs(event.getY() - downY) && touchListener.canTurnPage()) {
                    doTurn(dx < 0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onTap(float x, float y) {
        int w = getWidth();
        int h = getHeight();
        // The view is a 3 x 3 grid: the centre cell opens the menu, the right column and
        // bottom-middle go forward, and the rest go back.
        boolean middleColumn = x > w / 3f && x < w * 2 / 3f;
        if (touchListener.isTtsMode() || (middleColumn && y > h / 3f && y < h * 2 / 3f)) {
            touchListener.onCenterClick();
        } else if (touchListener.canTurnPage()) {
            doTurn(x >= w * 2 / 3f || (middleColumn && y >= h * 2 / 3f));
        }
    }

    private void doTurn(boolean next) {
        // The listener check runs first, so the controller is not touched when turning is not
        // allowed.
        boolean turned = next ? touchListener.canScrollNext() && controller.turnNext()
                : touchListener.canScrollPrev() && controller.turnPrev();
        if (turned) {
            touchListener.onTurnFinished();
        }
    }
}
