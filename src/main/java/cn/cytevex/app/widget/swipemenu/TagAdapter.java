package cn.cytevex.app.widget.swipemenu;

/**
 * Tags of a driver: the data and the view for each tag.
 */
public abstract class TagAdapter<T> extends com.zhy.view.flowlayout.TagAdapter<T> {

    public TagAdapter(T[] datas) {
        super(datas);
    }
}
