package cn.cytevex.share.onekeyshare.themes.classic.land;

import cn.cytevex.share.onekeyshare.themes.classic.PlatformPage;
import cn.cytevex.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Landscape: six cells a row. */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> objs) {
		super(page, objs, 6);
	}
}
