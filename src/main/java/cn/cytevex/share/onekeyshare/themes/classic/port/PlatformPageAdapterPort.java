package cn.cytevex.share.onekeyshare.themes.classic.port;

import cn.cytevex.share.onekeyshare.themes.classic.PlatformPage;
import cn.cytevex.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Portrait: two cells a row, each wide enough for a name on one line. */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

	public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> objs) {
		super(page, objs, 2);
	}
}
