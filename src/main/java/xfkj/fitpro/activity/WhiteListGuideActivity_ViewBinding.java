/*
 * Connects WhiteListGuideActivity to its layout. The constructor fills mWebview and wires the
 * tv_next view to onNextClick through a debouncing click listener; unbind undoes both. The
 * one-argument constructor searches from the window's decor view.
 */
package xfkj.fitpro.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class WhiteListGuideActivity_ViewBinding implements Unbinder {
  private WhiteListGuideActivity target;

  private View tvNextView;

  public WhiteListGuideActivity_ViewBinding(WhiteListGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhiteListGuideActivity_ViewBinding(final WhiteListGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNextClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    WhiteListGuideActivity target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;

    // Removing the listener and the view reference releases the activity they captured.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
