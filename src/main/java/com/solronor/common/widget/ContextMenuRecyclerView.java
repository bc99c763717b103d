/*
 * RecyclerView that builds context-menu info for the long-pressed child and returns it from
 * getContextMenuInfo. showContextMenuForChild stores that info in the public field before
 * delegating, so getContextMenuInfo only reflects the last long press.
 */
package com.solronor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ContextMenuRecyclerView extends RecyclerView {
	
	public ContextMenu.ContextMenuInfo contextMenuInfo = null;

	public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContextMenuRecyclerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return contextMenuInfo;
	}

	@Override
	public boolean showContextMenuForChild(View originalView) {
		try {
			final RecyclerView.ViewHolder h = findContainingViewHolder(originalView);
			// A view outside any holder, or a holder with no adapter position, yields -1, and no
			// menu is shown.
			final int longPressPosition = h != null ? h.getAbsoluteAdapterPosition() : -1;
			
			if (longPressPosition >= 0) {
				long longPressId = getAdapter().getItemId(longPressPosition);
				// Set before the super call so the menu built there can read it through
				// getContextMenuInfo.
				contextMenuInfo = new ContextMenuRecyclerView.RecyclerContextMenuInfo(longPressPosition, longPressId);
				return super.showContextMenuForChild(originalView);
			}
		} catch (ClassCastException e) {
		}
		return false;
	}

	public static class RecyclerContextMenuInfo implements ContextMenu.ContextMenuInfo {

		public RecyclerContextMenuInfo(int position, long id) {
		}
	}
	
}
