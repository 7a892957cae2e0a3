/*
 * Fills a grid of main menus with one menu name per cell.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.MainMenu;

import java.util.List;

/**
 * Grid of the main menus, one name per cell.
 */
public class MenuPopAdapter extends ArrayAdapter<MainMenu> {

    /**
     * The cell layout given to the constructor, which must contain tv_menu_name.
     */
    private int resource;

    public MenuPopAdapter(Context context, int resource, List<MainMenu> objs) {
        super(context, resource, objs);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new cell is inflated, and a recycled cell is filled again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        TextView tvMenuName = (TextView) convertView.findViewById(R.id.tv_menu_name);
        // The name is set on each call, so a reused cell shows the current menu.
        tvMenuName.setText(getItem(position).getMenuName());
        return convertView;
    }
}
