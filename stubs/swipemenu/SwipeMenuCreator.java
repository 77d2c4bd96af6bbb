/*
 * Stand-in for SwipeMenuListView's menu creator: fills the menu of each row.
 */
package swipemenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
