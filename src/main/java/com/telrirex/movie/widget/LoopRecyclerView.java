/*
 * Shows a horizontal strip that seems endless: LoopAdapter reports Integer.MAX_VALUE items and
 * maps each position into its data list by modulo, and setAdapter starts deep inside that range so
 * both directions have room. Each onScrolled call enlarges the first visible child to scale 1.1 at
 * full opacity and resets its neighbours to scale 1 and alpha 0.7. When scrolling stops,
 * onScrollStateChanged snaps the first visible item to the left edge. fling drops horizontal
 * momentum so that snap decides where the strip stops, and the focused child draws last.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.telrirex.movie.entity.home.HomeMovieGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class LoopRecyclerView extends RecyclerView {

    /**
     * Set only by setLayoutManager. Both scroll callbacks dereference it, so a LinearLayoutManager
     * must be installed before any scrolling.
     */
    LinearLayoutManager layoutManager;

    int  firstCompletelyVisible, lastCompletelyVisible, firstVisible, lastVisible;
    View firstCompleteView, lastCompleteView, firstView, lastView, snapView, secondView, thirdView, fourthView, fifthView;
    int  offsetX, leftOffset, snapPosition,scrollDistance;

    /**
     * A child index, not an adapter position, that getChildDrawingOrder draws last; a negative
     * value keeps the default order.
     */
    public int focusedIndex = 0;

    public LoopRecyclerView(Context context) {
        super(context);
    }

    public LoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRecyclerView(Context context, @Nullable AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }



    int               rightGap       = 0;
    int               anchorPosition = 0;
    /**
     * Running sum of dx, so it is 0 before any user scroll and again whenever the net movement
     * cancels out.
     */
    int               scrollX        = 0;
    int               itemWidth      = 0;
    boolean           scrollToLeft   = true;

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        scrollX = scrollX + dx;
        firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        lastCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        firstVisible = layoutManager.findFirstVisibleItemPosition();
        lastVisible = layoutManager.findLastVisibleItemPosition();


        firstCompleteView = layoutManager.findViewByPosition(firstCompletelyVisible);
        firstView = layoutManager.findViewByPosition(firstVisible);
        secondView = layoutManager.findViewByPosition(firstVisible+1);
        thirdView = layoutManager.findViewByPosition(firstVisible+2);
        // findViewByPosition returns null for positions that are not laid out, so fourthView and
        // fifthView may be null and are checked before use.
        fourthView = layoutManager.findViewByPosition(firstVisible+3);
        fifthView = layoutManager.findViewByPosition(firstVisible+4);
        lastView = layoutManager.findViewByPosition(lastVisible);
        // On the first callback only, the current first position becomes the anchor and itemWidth
        // is taken from the first completely visible child.
        if(itemWidth == 0){
            anchorPosition = firstVisible;
            itemWidth = firstCompleteView.getWidth();
            lastCompleteView = layoutManager.findViewByPosition(lastCompletelyVisible);
        }

        if(anchorPosition == firstVisible-1){
            scrollToLeft = true;
            lastCompleteView = layoutManager.findViewByPosition(lastCompletelyVisible);
        }else if(anchorPosition ==  firstVisible+1){
            scrollToLeft = false;
            lastCompleteView = layoutManager.findViewByPosition(lastCompletelyVisible);
        }

        offsetX =  firstCompleteView.getLeft();
        // At scrollX 0 the first visible view is enlarged with its pivot at its left edge and 40
        // px above its bottom, so the 1.1 scale grows to the right and mostly upward.
        if(scrollX == 0) {
            firstView.setPivotX(0);
            firstView.setPivotY(firstView.getHeight()-40);
            firstView.setScaleX(1.1f);
            firstView.setScaleY(1.1f);
            firstView.setAlpha(1.0f);
        }else{
            firstView.setScaleX(1f);
            firstView.setScaleY(1f);
            firstView.setAlpha(0.7f);
        }

        if(rightGap == 0){
            rightGap = getWidth()-lastCompleteView.getRight();
        }


        offsetX = (getWidth()-lastCompleteView.getRight())-rightGap;

        if(dx != 0) {
            //往右边滑
            if(!scrollToLeft){
                offsetX = (getWidth() - lastCompleteView.getRight() + (itemWidth-rightGap) + 20);
            }
        }

        if(offsetX<0){
            offsetX=0;
        }


        // Each callback resets these views to scale 1 and alpha 0.7, so an item that leaves the
        // first slot loses its enlargement.
        secondView.setScaleX(1f);
        secondView.setScaleY(1f);
        secondView.setAlpha(0.7f);

        lastView.setScaleX(1f);
        lastView.setScaleY(1f);
        lastView.setAlpha(0.7f);

        thirdView.setScaleX(1f);
        thirdView.setScaleY(1f);
        thirdView.setAlpha(0.7f);

        if(fourthView != null) {
            fourthView.setScaleX(1f);
            fourthView.setScaleY(1f);
            fourthView.setAlpha(0.7f);
        }

        if(fifthView != null) {
            fifthView.setScaleX(1f);
            fifthView.setScaleY(1f);
            fifthView.setAlpha(0.7f);
        }
        anchorPosition = firstVisible;
        // A first visible item that is also fully visible sits at the left edge, so it is enlarged
        // here at any aligned position, not only at scrollX 0.
        if((firstCompletelyVisible) ==  ((firstVisible))){

            firstView.setPivotX(0);
            firstView.setPivotY(firstView.getHeight()-40);
            firstView.setScaleX(1.1f);
            firstView.setScaleY(1.1f);
            firstView.setAlpha(1.0f);

            secondView.setScaleX(1f);
            secondView.setScaleY(1f);
            secondView.setAlpha(0.7f);

            thirdView.setScaleX(1f);
            thirdView.setScaleY(1f);
            thirdView.setAlpha(0.7f);

            if(fourthView != null) {
                fourthView.setScaleX(1f);
                fourthView.setScaleY(1f);
                fourthView.setAlpha(0.7f);

            }

            lastView.setScaleX(1f);
            lastView.setScaleY(1f);
            lastView.setAlpha(0.7f);

            if(fifthView != null) {
                fifthView.setScaleX(1f);
                fifthView.setScaleY(1f);
                fifthView.setAlpha(0.7f);

            }

        }



    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if(state == RecyclerView.SCROLL_STATE_IDLE){
            snapPosition = layoutManager.findFirstVisibleItemPosition();
            snapView = layoutManager.findViewByPosition(snapPosition);

            // Left edge of the first visible child: 0 when aligned, negative when it is partly
            // scrolled off.
            leftOffset = snapView.getLeft();

            if(itemWidth == 0){
                itemWidth = snapView.getWidth();
            }

            if(leftOffset == 0){
                //已对齐，无需吸附
                return;
            }
            // Example with itemWidth 300: left -100 gives 100 < 150, so smoothScrollBy(-100)
            // brings that item back. Left -200 gives 200 >= 150, so smoothScrollBy(100) moves the
            // next item to the edge. The arithmetic assumes items sit exactly itemWidth apart.
            if(-leftOffset<itemWidth/2){
                //未滑过一半，回到当前控件
                scrollDistance = leftOffset;
            }else{
                //滑过一半，吸附到下一个控件
                scrollDistance =itemWidth + leftOffset;
                snapView = layoutManager.findViewByPosition(snapPosition+1);
                //做扩大动画
                snapView.setPivotX(0);
                snapView.setPivotY(snapView.getHeight()-40);
                snapView.setScaleX(1.1f);
                snapView.setScaleY(1.1f);
                snapView.setAlpha(1.0f);
            }
            smoothScrollBy(scrollDistance, 0);
        }

    }

    private void enableDrawingOrder(){
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        if(focusedIndex < 0){
            return index;
        }
        // Swaps the focused child with the last one in drawing order. Example with childCount 4
        // and focusedIndex 1: indices 0, 1, 2, 3 draw children 0, 3, 2, 1. If focusedIndex is not
        // below childCount, the order stays unchanged.
        if(index == (childCount-1)){
            return focusedIndex<=index ? focusedIndex:index;
        }else{
            return index == focusedIndex ? childCount-1:index;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // getChildDrawingOrder is consulted only while child drawing order is enabled; without
        // this call the override above has no effect.
        enableDrawingOrder();

    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Horizontal velocity is always replaced by 0, so a released swipe carries no sideways
        // momentum and the idle-state snap settles the position.
        int fixedVelocityX = 0;
        return super.fling(fixedVelocityX, velocityY);
    }

    @Override
    public void onDraw(Canvas c) {
        // Recomputed before each draw, so the drawing order follows the current focus. With nothing
        // focused, child 0 (the enlarged first item) draws last.
        focusedIndex = Math.max(indexOfChild(getFocusedChild()), 0);
        super.onDraw(c);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // A layout manager that is not a LinearLayoutManager fails this cast.
        this.layoutManager = (LinearLayoutManager)layout;
    }


    @Override
    public void setAdapter(Adapter adapter) {
        // instanceof is false for null, so passing null also throws here.
        if (!(adapter instanceof LoopAdapter)) {
            throw new IllegalArgumentException("adapter must  instanceof LoopAdapter!");
        }
        super.setAdapter(adapter);
        // A multiple of the data size maps to data index 0 and leaves many copies of the list on
        // each side. For example, 5 items start at position 50000, and 50000 % 5 is 0.
        this.scrollToPosition(getAdapter().getDataSize() * 10000);
    }



    @Override
    public LoopRecyclerView.LoopAdapter getAdapter() {
        return (LoopRecyclerView.LoopAdapter) super.getAdapter();
    }


    public static abstract class LoopAdapter<T extends ViewHolder> extends Adapter<T> {

        protected List<HomeMovieGroupEntity.DataBean> data = new ArrayList<HomeMovieGroupEntity.DataBean>();

        public int getDataSize() {
            return data == null ? 0 : data.size();
        }

        @Override
        public final int getItemCount() {
            // An empty list reports 0 positions, so RecyclerView requests none and the modulo by
            // getDataSize() below never meets zero.
            if (getDataSize() > 0)
                return Integer.MAX_VALUE;
            return 0;
        }

        protected int getItemType(int position) {
            return 0;
        }

        @Override
        public final int getItemViewType(int position) {
            // Final, so every position is reduced into 0..size-1 before subclasses see it in
            // getItemType or bindItem.
            return getItemType(position % getDataSize());
        }

        @Override
        public final void onBindViewHolder(T holder, int position) {
            bindItem(holder, position % getDataSize());
        }

        public abstract void bindItem(T holder, int position);
    }
}
