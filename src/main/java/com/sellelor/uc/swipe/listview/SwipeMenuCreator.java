/*
 * Callback whose implementations fill the given SwipeMenu in create.
 */
package com.sellelor.uc.swipe.listview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
