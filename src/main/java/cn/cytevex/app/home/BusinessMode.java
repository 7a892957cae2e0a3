/*
 * Adds a title bar to BaseMode: once the mode's alias is set, it looks up the matching main menu
 * in the database and shows the menu's name.
 */
package cn.cytevex.app.home;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.widget.ModeContentActionBar;

public abstract class BusinessMode extends BaseMode {

    /**
     * Field initializers run after the super constructor, so the view built in initModeView can
     * already be found here.
     */
    protected ModeContentActionBar modeActionBar = (ModeContentActionBar) findViewById(R.id.mode_action_bar);
    protected MainMenu mainMenu;

    public BusinessMode(IHomeMap homeMap) {
        super(homeMap);
    }

    @Override
    public void performInitMode(String alias) {
        super.performInitMode(alias);
        mainMenu = getDBHelper().getMainMenuByAlias(alias);
        if (null != mainMenu && null != modeActionBar) {
            modeActionBar.setTitle(mainMenu.getMenuName());
        }
    }
}
