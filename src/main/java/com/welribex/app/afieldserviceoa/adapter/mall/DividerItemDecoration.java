/*
 * Draws a divider drawable after each visible child of a RecyclerView and reserves matching space
 * for it, either below rows in a vertical list or to the right of items in a horizontal one. The
 * drawable comes from the theme's listDivider attribute and is tinted light grey when drawn. The
 * orientation, checked in setOrientation, decides both where space is reserved and where the
 * divider is drawn.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

	/**
	 * The theme attribute read in the constructor to get the divider drawable.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
	public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

	protected Drawable mDivider;

	private int mOrientation;

	public DividerItemDecoration(Context context, int orientation) {
		// Reads the theme's list divider; recycle releases the TypedArray once the drawable has
		// been taken from it.
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	/**
	 * Accepts only the two LinearLayoutManager orientations and throws IllegalArgumentException
	 * for any other value.
	 */
	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		if (mOrientation == VERTICAL_LIST) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	/**
	 * Draws one full-width strip, inside the parent's horizontal padding, directly below each
	 * child currently attached to the parent.
	 */
	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// A child with bottom 200 and bottomMargin 8, and a divider 2 px tall, gives a strip
			// from y=208 to y=210.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight();
			// Screen-blends the drawable with a light grey; the filter is set again for every
			// child before it is drawn.
			mDivider.setColorFilter(0xffededed, PorterDuff.Mode.SCREEN);
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The strip starts just after the child's right edge plus its right margin and spans
			// the parent's padded height.
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mDivider.getIntrinsicHeight();
			mDivider.setColorFilter(0xffededed, PorterDuff.Mode.SCREEN);
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	/**
	 * Leaves a gap after each item as large as the divider, so the strip drawn in onDraw falls
	 * into space no item covers.
	 */
	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		if (mOrientation == VERTICAL_LIST) {
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}
}
