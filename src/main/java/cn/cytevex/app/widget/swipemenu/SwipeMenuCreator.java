/*
 * Single callback that fills in the SwipeMenu passed to create.
 */
package cn.cytevex.app.widget.swipemenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
