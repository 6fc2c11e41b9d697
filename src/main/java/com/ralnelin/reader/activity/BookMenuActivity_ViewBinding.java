/*
 * Wires BookMenuActivity's chapter list, chapter-count text and toolbar fields from the given root
 * view. It also routes the list's item click and long click to the activity's onListItemClick and
 * onListItemLongClick. The listView field keeps the list so that unbind can detach both listeners
 * after nulling the activity's fields. unbind can succeed only once.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookMenuActivity_ViewBinding<T extends BookMenuActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the activity's field so the listeners can still be removed in unbind
   * after menuLv has been nulled.
   */
  private View listView;

  @UiThread
  public BookMenuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves the menuLv field and both listeners, so its error message names all three
    // bindings.
    view = Utils.findRequiredView(source, R.id.lv_book_menu, "field 'menuLv', method 'onListItemClick', and method 'onListItemLongClick'");
    // castView throws an IllegalStateException naming the field if the view is not a ListView.
    target.menuLv = Utils.castView(view, R.id.lv_book_menu, "field 'menuLv'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onListItemClick(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The activity's return value decides whether the long press is consumed.
        return target.onListItemLongClick(p0, p1, p2, p3);
      }
    });
    target.menuTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_menu_total, "field 'menuTotalTv'", TextView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise try to clear listeners on a list
    // already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first, then the listeners set in the constructor are removed from the
    // saved listView before it is dropped, so the list no longer calls into the activity.
    target.menuLv = null;
    target.menuTotalTv = null;
    target.commonTbLl = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    ((AdapterView<?>) listView).setOnItemLongClickListener(null);
    listView = null;

    this.target = null;
  }
}
