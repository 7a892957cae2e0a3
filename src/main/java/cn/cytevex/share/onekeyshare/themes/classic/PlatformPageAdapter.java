/*
 * Builds the platform panel as a vertical stack of horizontal rows, filling each row with up to
 * lineSize tappable name cells and routing each tap back to the page.
 */
package cn.cytevex.share.onekeyshare.themes.classic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;

/**
 * Lays the page's items out in rows of lineSize cells.
 */
public class PlatformPageAdapter {
	private final PlatformPage page;
	private final ArrayList<Object> objs;
	private final int lineSize;

	public PlatformPageAdapter(PlatformPage page, ArrayList<Object> objs, int lineSize) {
		this.page = page;
		this.objs = objs;
		this.lineSize = lineSize;
	}

	public View getView(Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < objs.size(); i++) {
			// A new row starts at each multiple of lineSize: with 5 platforms and lineSize 2, rows
			// hold indices 0-1, 2-3 and 4; lineSize must be above zero.
			if (i % lineSize == 0) {
				row = new LinearLayout(context);
				root.addView(row);
			}
			// Every item must be a Platform, or the cast throws.
			final Platform platform = (Platform) objs.get(i);
			TextView cell = new TextView(context);
			cell.setPadding(24, 24, 24, 24);
			cell.setText(platform.getName());
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					page.performItemClick(platform);
				}
			});
			row.addView(cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		return root;
	}
}
