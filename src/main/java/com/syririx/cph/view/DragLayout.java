/*
 * Shows parking lots as a swipeable row of three recycled cards: the middle card holds the
 * selected item, and the side cards hold its neighbours, wrapping at both ends of the list. A
 * horizontal drag scrolls the whole layout. On release, mScroller snaps the scroll to a multiple
 * of the card pitch widthX, and computeScroll then commits mNextScreen and calls postViewSwitched,
 * which moves the card that left the screen to the far side, rebinds it and notifies the listener.
 * A vertical drag changes this view's own layout height between a collapsed and an expanded size,
 * animated by mVScroller, and onLayout stretches the middle card to reveal its detail scroll view.
 * While the layout is expanded, horizontal swiping is locked. Data is bound only through
 * setSelectItem, either directly or through notifyDataSetChanged, after setDatas.
 */
package com.syririx.cph.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.syririx.cph.R;
import com.syririx.cph.bean.ParkingLot;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.LogUtil;
import com.syririx.cph.utils.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DragLayout extends ViewGroup {
    private static final String TAG = "DragLayout";

    private GestureDetector mGestureDetector;
    private ViewDragHelper mDragger;
    /**
     * Marks that no snap target is pending; computeScroll commits mNextScreen only when it differs
     * from this value.
     */
    private static final int INVALID_SCREEN = Integer.MIN_VALUE;
    /**
     * Compared with velocities from computeCurrentVelocity(1000, ...), so the unit is pixels per
     * second; a release faster than ±1000 px/s counts as a fling.
     */
    private static final int SNAP_VELOCITY = 1000;
    /**
     * A gesture starts at REST and moves to one scrolling axis once movement passes the touch
     * slop; it stays on that axis until UP, CANCEL or the next DOWN sets it back to REST.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING_H = 1;
    private static final int TOUCH_STATE_SCROLLING_V = 2;

    /**
     * These two values are set in onMeasure, each 10dp in pixels: the gap between cards and how
     * much of each side card peeks in from the screen edge.
     */
    int childMarginLeft;
    int outOfChildWidth;
    /**
     * Card width: the full width less a gap and a peek on each side. For example, at 1080px wide
     * with 10dp = 30px, width = 1080 - (30 + 30) * 2 = 960.
     */
    int width;
    /**
     * Left edges of the left, center and right card slots, fixed at the first layout. With the
     * numbers above: left1 = -(960 - 30) = -930, left2 = 60, left3 = 60 + 960 + 30 = 1050.
     */
    int left1;
    int left2;
    int left3;
    /**
     * The card's top offset inside the padding, 10dp in pixels, set on the first layout.
     */
    int top;
    int paddingTop;
    int height;
    /**
     * Distance between the left edges of neighbouring cards, which is one "screen" of horizontal
     * scroll: 30 + 960 = 990 in the example.
     */
    int widthX;
    /**
     * Extra height, 236dp in pixels, that an expanded layout gains over rootHeight.
     */
    int cardMaxHeight;
    /**
     * Height at the first layout; this is the collapsed reference for all later height changes.
     */
    int rootHeight;
    private Scroller mScroller;
    private Scroller mVScroller;
    private VelocityTracker mVelocityTracker;
    private Context mContext;

    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so a gesture that one of them starts can
     * be continued by the other.
     */
    private int mTouchState = TOUCH_STATE_REST;
    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mMaximumVelocity;
    /**
     * True while expanded: set by slideDown and cleared by slideUp and hide. While it is true, no
     * drag can enter the horizontal state.
     */
    private boolean lockScrollH = false;
    private OnCardSwitchListener mOnCardSwitchListener;

    /**
     * Scroll position in units of widthX; at rest scrollX equals mCurrentScreen * widthX. It has
     * no bound and may go negative, because the data wraps instead of stopping.
     */
    int mCurrentScreen;
    /**
     * Target screen of the running snap, or INVALID_SCREEN when no snap is pending.
     */
    int mNextScreen;
    /**
     * Target minus current screen at the last snap; postViewSwitched uses only its sign.
     */
    int mLastScrollDirection;
    /**
     * Always ordered left, center, right as seen on screen; postViewSwitched rotates the list so
     * that index 1 stays the visible center card used by onLayout, startAnim and the detail scroll
     * check.
     */
    private List<CardViewHolder> mActiveView = new ArrayList<>();

    boolean firstMeasure = true;
    boolean firstLayout = true;
    ObjectAnimator rotationAnim;

    /**
     * Inflates one card and keeps its child views so setView can rebind a reused card without
     * looking them up again.
     */
    public static class CardViewHolder {
        public CardViewHolder(Context context) {
            item = LayoutInflater.from(context).inflate(R.layout.view_parkinglot_card,null);
            textParkingName = (TextView) item.findViewById(R.id.text_parking_name);
            textDistance = (TextView) item.findViewById(R.id.text_distance);
            textParkingSpaceNum = (TextView) item.findViewById(R.id.text_parking_space_num);
            textBarFirstHour = (TextView) item.findViewById(R.id.text_bar_first_hour);
            textBarFirstHourAfter = (TextView) item.findViewById(R.id.text_bar_first_hour_after);
            textAddress = (TextView) item.findViewById(R.id.text_address);
            textFreeTime = (TextView) item.findViewById(R.id.text_free_time);
            textMaxCostPerDay = (TextView) item.findViewById(R.id.text_max_cost_per_day);
            textTimePeriod = (TextView) item.findViewById(R.id.text_time_period);
            layoutBtnGo = item.findViewById(R.id.layout_btn_go_rootview);
            layoutDragger = item.findViewById(R.id.layout_dragger_rootview);
            imageDragger = item.findViewById(R.id.image_dragger);
            sv = (ScrollView) item.findViewById(R.id.sv_detail_info);
        }
        View item;
        TextView textParkingName;
        TextView textDistance;
        TextView textParkingSpaceNum;
        TextView textBarFirstHour;
        TextView textBarFirstHourAfter;
        TextView textAddress;
        TextView textFreeTime;
        TextView textMaxCostPerDay;
        TextView textTimePeriod;
        View layoutBtnGo;
        View layoutDragger;
        View imageDragger;
        ScrollView sv;
    }

    /**
     * Called after a swipe settles, with the new center data index and its item.
     */
    public interface OnCardSwitchListener {
        void onSwitched(int index,ParkingLot parkingLot);
    }
    public void setOnCardSwitchListener(OnCardSwitchListener listener) {
        mOnCardSwitchListener = listener;
    }

    /**
     * Chains to the two-argument constructor, so the three cards are created on this path as well.
     */
    public DragLayout(Context context) {
        this(context, null);
    }

    /**
     * The three-argument constructor runs first and sets up the helpers; the cards are added only
     * afterwards. Children are added in the same order as mActiveView, so child index and list
     * index start out matching.
     */
    public DragLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        // three cards: left, center, right
        CardViewHolder vh1 = new CardViewHolder(context);
        CardViewHolder vh2 = new CardViewHolder(context);
        CardViewHolder vh3 = new CardViewHolder(context);
        addView(vh1.item);
        addView(vh2.item);
        addView(vh3.item);
        mActiveView.add(vh1);
        mActiveView.add(vh2);
        mActiveView.add(vh3);
    }

    public DragLayout(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        // Because tryCaptureView returns false, this helper captures no child from touch; its
        // settling is advanced only in computeScroll.
        mDragger = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerIndex) {
                return false;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {

                LogUtil.e(TAG,"h:"+left);

                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                LogUtil.e(TAG,"v:"+top);
                return 0;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {

                LogUtil.e(TAG,"xvel:"+xvel);

                // The offset is zero minus left2. Beyond a third of the card width it settles to
                // the side slot in that sign's direction (left3 if positive, left1 if negative);
                // otherwise it settles back to the center slot.
                int l = 0;
                l -= left2;
                if (Math.abs(l) > width/3) {
                    if (l > 0) {
                        mDragger.settleCapturedViewAt(left3, 0);
                        invalidate();
                    }else {
                        mDragger.settleCapturedViewAt(left1, 0);
                        invalidate();
                    }
                }else {
                    mDragger.settleCapturedViewAt(left2, 0);
                    invalidate();
                }

                super.onViewReleased(releasedChild, xvel, yvel);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

                LogUtil.e(TAG,"onViewPositionChanged:left="+left);

                View capturedView= mDragger.getCapturedView();
            }
        });

        mGestureDetector = new GestureDetector(context,new GestureDetector.OnGestureListener() {
            boolean firstScroll = true;
            @Override
            public boolean onDown(MotionEvent e) {
                LogUtil.e(TAG,"onDown");
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int startX = (int) e1.getX();
                int endX = (int) e2.getX();

                scrollBy((int) distanceX,0);
                if (firstScroll) firstScroll = false;

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        init();
    }

    /**
     * Touch slop and maximum fling velocity come from ViewConfiguration, already scaled to the
     * screen density.
     */
    private void init() {
        mScroller = new Scroller(getContext());
        mVScroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

    }

    /**
     * Replaced by setDatas with the caller's list; currentDataIndex is the data index shown on the
     * center card.
     */
    ArrayList<ParkingLot> mData = new ArrayList<>();
    int currentDataIndex;

    @Override
    public void computeScroll() {

        if (mDragger.continueSettling(true)) {
            invalidate();
        }

        // Once the horizontal scroller has finished, the pending target is committed. mNextScreen
        // is reset before postViewSwitched, so the card rotation happens once per snap.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }else if (mNextScreen != INVALID_SCREEN) {
            mCurrentScreen = mNextScreen;
            mNextScreen = INVALID_SCREEN;
            postViewSwitched(mLastScrollDirection);
        }

        // The vertical scroller's Y value is used as this view's layout height, not as a scroll
        // offset. Setting it triggers a new measure and onLayout, which resizes the center card.
        if (mVScroller.computeScrollOffset()) {

            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = mVScroller.getCurrY();
            setLayoutParams(lp);

            postInvalidate();

        }
    }

    // moves the card that left the screen to the opposite side and fills it with the next data item
    private void postViewSwitched(int direction) {
        // Only the sign of direction is used, so each settle moves one card.
        if (direction == 0) return;

        if (direction > 0) {
            CardViewHolder vh = mActiveView.remove(0);

            mActiveView.add(vh);

            // Shifting the old left card by three pitches puts it one pitch past the old right
            // card. In the example, -930 + 2970 = 2040 = 1050 + 990.
            vh.item.offsetLeftAndRight(widthX * 3);
            // With no data the cards are still rotated, but nothing is rebound and the listener is
            // not called.
            if (getDataCount() == 0) return;

            currentDataIndex++;
            // The index wraps past the end, so with 5 items, index 4 followed by a swipe gives 0.
            currentDataIndex = currentDataIndex >= getDataCount() ? 0 : currentDataIndex;

            setRightView(currentDataIndex);
        }

        if (direction < 0) {
            CardViewHolder vh = mActiveView.remove(2);
            mActiveView.add(0,vh);

            vh.item.offsetLeftAndRight(widthX * 3 * -1);
            if (getDataCount() == 0) return;

            currentDataIndex--;
            // The index wraps below zero, so with 5 items, index 0 gives 4.
            currentDataIndex = currentDataIndex < 0 ? getDataCount() - 1 : currentDataIndex;

            setLeftView(currentDataIndex);
        }

        // Reached only for a nonzero direction and a nonempty list, after the moved card has been
        // rebound.
        if (mOnCardSwitchListener != null) {
            mOnCardSwitchListener.onSwitched(currentDataIndex,mData.get(currentDataIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The modes are read but not used: the width always comes from the spec size.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        childMarginLeft = ScreenUtil.dip2px(getContext(),10);
        outOfChildWidth = ScreenUtil.dip2px(getContext(),10);
        // The same two margins on each side leave room for a peeking neighbour on the left and on
        // the right.
        width = sizeWidth - (childMarginLeft + outOfChildWidth) * 2;
        height = ScreenUtil.dip2px(getContext(),120);

        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY);
        // Only the child width is forced exactly; the height spec is passed through unchanged.
        measureChildren(childWidthMeasureSpec,heightMeasureSpec);

        // The measured height is the spec size plus paddingTop, so setting lp.height to rootHeight
        // - paddingTop measures back to exactly rootHeight.
        setMeasuredDimension(sizeWidth, getPaddingTop() + sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // After the first pass, only the center card is laid out again, at its current left and
        // stretched to the new height. The side cards keep the positions given at the first layout
        // and by offsetLeftAndRight.
        if (!firstLayout) {
            View centerView = mActiveView.get(1).item;
            // h is the height of this layout beyond its collapsed height; it is written into the
            // detail scroll view's layout params.
            int h = b - t - rootHeight;
            LogUtil.e(TAG,"h="+h);

            View sv = centerView.findViewById(R.id.sv_detail_info);
            ViewGroup.LayoutParams lp = sv.getLayoutParams();
            lp.height = h;
            centerView.layout(centerView.getLeft(),top+paddingTop,centerView.getLeft()+width,b-t-top+paddingTop);
            return;
        }
        // The slots and the collapsed height are computed only once; later size changes do not
        // recompute them.
        firstLayout = false;

        left1 = -(width - outOfChildWidth);
        left2 = childMarginLeft + outOfChildWidth;
        left3 = left2 + width + childMarginLeft;
        top = ScreenUtil.dip2px(getContext(),10);
        paddingTop = getPaddingTop();

        mActiveView.get(0).item.layout(left1, top+paddingTop, left1 + width, top + paddingTop + height);
        mActiveView.get(1).item.layout(left2, top+paddingTop, left2 + width, top + paddingTop + height);
        mActiveView.get(2).item.layout(left3, top+paddingTop, left3 + width, top + paddingTop + height);

        // The pitch equals gap plus card width, which matches left3 - left2.
        widthX = childMarginLeft + width;
        cardMaxHeight = ScreenUtil.dip2px(getContext(),236);
        // This must be read after the first measure so that it holds the collapsed height
        // including the padding.
        rootHeight = getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.e(TAG,"onInterceptTouchEvent:down");

                // Stopping both animations lets a new touch grab the content where it currently
                // is.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (!mVScroller.isFinished()) {
                    mVScroller.abortAnimation();
                }

                mLastMotionX = x;
                mLastMotionY = y;
                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e(TAG,"onInterceptTouchEvent:move");

                final int xDiff = (int) Math.abs(x - mLastMotionX);
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                boolean xMoved = xDiff > mTouchSlop;
                boolean yMoved = yDiff > mTouchSlop;

                // Horizontal is tested before vertical, so a diagonal move past both slops becomes
                // horizontal when the card is collapsed.
                if (xMoved && mTouchState == TOUCH_STATE_REST && lockScrollH == false) {
                    mTouchState = TOUCH_STATE_SCROLLING_H;
                }

                // On an expanded card, a drag over the detail is left to its scroll view while that
                // can still scroll that way.
                ScrollView detail = mActiveView.get(1).sv;
                // The rect is moved into this view's content coordinates, so the touch x is
                // shifted by scrollX before the hit test. A finger moving up (mLastMotionY > y)
                // checks whether the detail can scroll down (1), and a finger moving down checks
                // whether it can scroll up (-1).
                Rect detailRect = new Rect();
                detail.getDrawingRect(detailRect);
                offsetDescendantRectToMyCoords(detail, detailRect);
                boolean detailScrolls = lockScrollH && detailRect.contains((int) x + getScrollX(), (int) y)
                        && detail.canScrollVertically(mLastMotionY > y ? 1 : -1);

                if (yMoved &&
                        mTouchState == TOUCH_STATE_REST && !detailScrolls) {
                    mTouchState = TOUCH_STATE_SCROLLING_V;
                }

                if (mTouchState == TOUCH_STATE_SCROLLING_H) {
                    // A positive deltaX means the finger moved left, which scrolls the content
                    // right. On this path, rightward drags are applied only while scrollX is
                    // positive.
                    final int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    final int scrollX = getScrollX();
                    if (deltaX < 0) {
                        if (scrollX > 0) {
                            scrollBy(deltaX, 0);
                        }
                    } else if (deltaX > 0) {
                        scrollBy(deltaX, 0);
                    }
                    return true;
                }

                if (mTouchState == TOUCH_STATE_SCROLLING_V) {
                    final int deltaY = (int) (mLastMotionY - y);
                    mLastMotionY = y;

                    // A finger moving down grows the height up to rootHeight + cardMaxHeight; a
                    // finger moving up shrinks it down to rootHeight - paddingTop. For example,
                    // with rootHeight 600, cardMaxHeight 708 and no padding, lp.height stays
                    // within 600..1308.
                    if (deltaY < 0) {
                        int maxY = rootHeight+cardMaxHeight;
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        lp.height = Math.min(lp.height+deltaY*-1, maxY);
                        setLayoutParams(lp);

                        postInvalidate();

                    } else {
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        lp.height = Math.max(lp.height+deltaY*-1, rootHeight-paddingTop);

                        setLayoutParams(lp);

                        postInvalidate();
                    }

                    return true;
                }

              break;
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.e(TAG,"onInterceptTouchEvent:up");

                if (mTouchState == TOUCH_STATE_SCROLLING_H) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Positive X velocity means the finger moved right, which goes to the previous
                    // screen. Positive Y velocity means the finger moved down, which expands. A
                    // slow release snaps by position instead.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

                    int velocityX = (int) velocityTracker.getXVelocity();
                    LogUtil.e(TAG,"x="+getScrollX());

                    if (velocityX > SNAP_VELOCITY) {
                        // Fling enough to move left
                        snapToScreen(mCurrentScreen - 1);
                    } else if (velocityX < -SNAP_VELOCITY) {
                        // Fling enough to move right
                        snapToScreen(mCurrentScreen + 1);
                    } else {
                        snapToDestination();
                    }

                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }else if (mTouchState == TOUCH_STATE_SCROLLING_V) {
                    VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

                    int velocityY = (int) velocityTracker.getYVelocity();

                    if (velocityY > SNAP_VELOCITY) {
                        slideDown();
                    } else if (velocityY < -SNAP_VELOCITY) {
                        slideUp();
                    }else {
                        slideToDest();
                    }

                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }

                }
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        // Returns false except during a MOVE that has already chosen an axis, so children keep
        // receiving taps.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.e(TAG,"onTouchEvent:down");

                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (!mVScroller.isFinished()) {
                    mVScroller.abortAnimation();
                }

                mLastMotionX = x;
                mLastMotionY = y;
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING_H;
                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e(TAG,"onTouchEvent:move");

                final int xDiff = (int) Math.abs(x - mLastMotionX);
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                boolean xMoved = xDiff > mTouchSlop;
                boolean yMoved = yDiff > mTouchSlop;

                if (xMoved && mTouchState == TOUCH_STATE_REST && lockScrollH == false) {
                    mTouchState = TOUCH_STATE_SCROLLING_H;

                }

                if (yMoved &&
                        mTouchState == TOUCH_STATE_REST) {
                    mTouchState = TOUCH_STATE_SCROLLING_V;
                }

                // Follows the finger with no bound, so scrollX may go negative; snapToDestination
                // rounds negative positions as well.
                if (mTouchState == TOUCH_STATE_SCROLLING_H) {
                    // Scroll to follow the motion event
                    final int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;

                    scrollBy(deltaX,0);

                } else if (mTouchState == TOUCH_STATE_SCROLLING_V) {
                    final int deltaY = (int) (mLastMotionY - y);
                    mLastMotionY = y;

                    if (deltaY < 0) {
                        int maxY = rootHeight+cardMaxHeight;
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        lp.height = Math.min(lp.height+deltaY*-1, maxY);
                        setLayoutParams(lp);

                        postInvalidate();

                    } else {
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        lp.height = Math.max(lp.height+deltaY*-1, rootHeight-paddingTop);

                        setLayoutParams(lp);

                        postInvalidate();
                    }

                }

                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.e(TAG,"onTouchEvent:cancel");

                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.e(TAG,"onTouchEvent:up");


                if (mTouchState == TOUCH_STATE_SCROLLING_H) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

                    int velocityX = (int) velocityTracker.getXVelocity();
                    LogUtil.e(TAG,"x="+getScrollX());

                    if (velocityX > SNAP_VELOCITY) {
                        // Fling enough to move left
                        snapToScreen(mCurrentScreen - 1);
                    } else if (velocityX < -SNAP_VELOCITY) {
                        // Fling enough to move right
                        snapToScreen(mCurrentScreen + 1);
                    } else {
                        snapToDestination();
                    }

                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }else if (mTouchState == TOUCH_STATE_SCROLLING_V) {
                    VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

                    int velocityY = (int) velocityTracker.getYVelocity();

                    if (velocityY > SNAP_VELOCITY) {
                        slideDown();
                    } else if (velocityY < -SNAP_VELOCITY) {
                        slideUp();
                    }else {
                        slideToDest();
                    }


                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }

                }
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        return true;
    }

    /**
     * Rotates the center card's dragger icon over 200ms: 0 to 180 when expanding, and back when
     * collapsing.
     */
    void startAnim(float startAngle,float endAngle) {
        View v = mActiveView.get(1).imageDragger;
        rotationAnim = ObjectAnimator.ofFloat(v,"rotation",startAngle,endAngle);
        rotationAnim.setDuration(200);
        rotationAnim.start();
    }

    // try to release the view to the bottom or top
    void slideToDest() {
        int deltaH = getHeight() - rootHeight;
        LogUtil.e(TAG,"deltaH="+deltaH);

        // The layout expands when at least half of the extra height is showing. With cardMaxHeight
        // 708, an extra height of 354 or more slides down; otherwise it slides up.
        if (deltaH >= cardMaxHeight / 2) {
            slideDown();
        } else {
            slideUp();
        }

    }

    void slideDown() {
        // Animates the height from the current value to rootHeight + cardMaxHeight over 100ms;
        // computeScroll applies each frame's Y as the layout height.
        int h = getHeight();
        int deltaY = cardMaxHeight + rootHeight - h;
        mVScroller.startScroll(0, h, 0, deltaY,100);
        postInvalidate();
        lockScrollH = true;
        startAnim(0,180);
    }

    void slideUp() {
        // The end value is h + deltaY = rootHeight - paddingTop, which measures back to the
        // collapsed rootHeight.
        int h = getHeight();
        int deltaY = rootHeight - h - paddingTop;
        mVScroller.startScroll(0, h, 0, deltaY,100);
        postInvalidate();
        lockScrollH = false;
        startAnim(180,0);
    }

    private void snapToDestination() {
        // Rounds scrollX to the nearest multiple of widthX, with halves rounded away from zero.
        // Java's int division truncates toward zero, so the negative branch subtracts half a
        // pitch. With widthX 990: 500 gives 1, 400 gives 0, -500 gives -1 and -400 gives 0.
        final int scrollX = getScrollX();

        int whichScreen = INVALID_SCREEN;

        if (scrollX >= 0) {
            whichScreen = (scrollX + widthX/2) / widthX;
        }else {
            whichScreen = (scrollX - widthX/2) / widthX;
        }

        snapToScreen(whichScreen);
    }

    private void snapToScreen(int whichScreen) {
        // The direction is recorded even when a snap is already running, but a new scroll starts
        // only after the previous one has finished. The target is not clamped, because the data
        // wraps.
        mLastScrollDirection = whichScreen - mCurrentScreen;

        if (mScroller.isFinished()) {
            mNextScreen = whichScreen;

            // For example, going from screen 0 to 1 at scrollX 300 with widthX 990 gives delta
            // 690, using the scroller's default duration.
            final int newX = whichScreen * widthX;
            final int delta = newX - getScrollX();

            mScroller.startScroll(getScrollX(), 0, delta, 0);
            invalidate(); // Redraw the layout
        }
    }

    /**
     * When expanded, the height is reset to the collapsed rootHeight - paddingTop, horizontal
     * scrolling is unlocked and the dragger turned back before hiding.
     */
    public void hide() {
        // The height is reset at once rather than animated. INVISIBLE keeps the view's space in
        // the layout, and setSelectItem makes it visible again.
        if (lockScrollH) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = rootHeight - paddingTop;
            setLayoutParams(lp);
            postInvalidate();
            lockScrollH = false;
            startAnim(180,0);
        }
        setVisibility(View.INVISIBLE);
    }
    
    int getDataCount() {
        return mData.size();
    }

    /**
     * Stores the given list itself without copying it. The cards are not rebound until
     * setSelectItem or notifyDataSetChanged runs.
     */
    public void setDatas(ArrayList<ParkingLot> data) {
        mData = data;
    }

    /**
     * Expects 0 <= index < size. The center card is bound, then both neighbours with wraparound:
     * with 5 items and index 0, the left card shows 4 and the right card shows 1. With a single
     * item, all three cards show it.
     */
    public void setSelectItem(int index) {
        if (getDataCount() == 0) return;
        setVisibility(View.VISIBLE);
        currentDataIndex = index;
        ParkingLot parkingLot = mData.get(index);
        CardViewHolder vh = mActiveView.get(1);
        setView(vh,parkingLot);

        setLeftView(index);
        setRightView(index);
    }

    /**
     * Takes the center index and binds the item after it. postViewSwitched calls it after
     * rotation, so the card just moved to the right end gets the new neighbour.
     */
    void setRightView(int index) {
        CardViewHolder vh = mActiveView.get(2);
        int i = index + 1 >= getDataCount() ? 0 : index + 1;
        ParkingLot parkingLot = mData.get(i);
        setView(vh, parkingLot);
    }

    /**
     * Takes the center index and binds the item before it, wrapping to the last item when the
     * center is 0.
     */
    void setLeftView(int index) {
        CardViewHolder vh = mActiveView.get(0);
        int i = index - 1 < 0 ? getDataCount() - 1 : index - 1;
        ParkingLot parkingLot = mData.get(i);
        setView(vh, parkingLot);
    }

    /**
     * Holders are reused, so every bind overwrites all texts and replaces both click listeners.
     * The navigation listener captures the item bound at this moment.
     */
    void setView(CardViewHolder vh,final ParkingLot parkingLot) {
        vh.textParkingName.setText(parkingLot.getName());

        String strDistanceToYou = getContext().getResources().getString(R.string.distance_to_you);
        String distance = parkingLot.getDistance();
        // An empty distance leaves the text blank instead of formatting the template.
        vh.textDistance.setText(TextUtils.isEmpty(distance) ? "" : String.format(strDistanceToYou,distance));

        // A total of zero shows a placeholder; otherwise the text reads remaining/total.
        if (parkingLot.getTotalParkingLotsNum() == 0) {
            vh.textParkingSpaceNum.setText("--");
        }else {
            String space = String.format(Locale.CHINA,"%s/%s",parkingLot._getRemainParkingLotsNum(),parkingLot._getTotalParkingLotsNum());
            vh.textParkingSpaceNum.setText(space);
        }

        vh.textBarFirstHour.setText(parkingLot.getStartingFare());
        vh.textBarFirstHourAfter.setText(parkingLot._getCostPerHour());
        vh.textAddress.setText(parkingLot.getAddress());
        vh.textFreeTime.setText(parkingLot.getFreeTime());
        vh.textMaxCostPerDay.setText(parkingLot._getMaxCostPerDay());
        vh.textTimePeriod.setText(parkingLot.getParkingTimePeriod());

        vh.layoutBtnGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event named "navi" before starting navigation.
                MobclickAgent.onEvent(mContext,"navi");

                // Navigation starts only after setNaviStartPosition has been called; before that,
                // a tap records the event and does nothing more.
                if (startPos != null) {
                    NaviLatLng endPos = new NaviLatLng(parkingLot.getLatitude(), parkingLot.getLongitude());
                    ActivityUtil.goParkingNavi(getContext(), startPos, endPos);
                }
            }
        });

        // Toggles between expanded and collapsed according to the current lock state.
        vh.layoutDragger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lockScrollH) {
                    slideUp();
                }else {
                    slideDown();
                }
            }
        });
    }

    /**
     * When the list has become empty, the min gives -1, but setSelectItem returns on the zero
     * count before using it.
     */
    public void notifyDataSetChanged() {
        // Rebinds all three cards around the current index, or the last item if the list shrank
        // below it, but only while the view is visible.
        if (getVisibility() == View.VISIBLE) setSelectItem(Math.min(currentDataIndex, getDataCount() - 1));
    }

    /**
     * Stays null until setNaviStartPosition is called.
     */
    private NaviLatLng startPos;

    /**
     * Converts a map coordinate into the coordinate type that the navigation call expects.
     */
    public void setNaviStartPosition(LatLng pos) {
        startPos = new NaviLatLng(pos.latitude,pos.longitude);
    }
}
