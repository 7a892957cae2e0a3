package cn.cytevex.share.onekeyshare.themes.classic.land;

import cn.cytevex.share.onekeyshare.themes.classic.PlatformPage;
import cn.cytevex.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Landscape: three cells a row, each wide enough for a name on one line. */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> objs) {
		super(page, objs, 3);
	}
}
