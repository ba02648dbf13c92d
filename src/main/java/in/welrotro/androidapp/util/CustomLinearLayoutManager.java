package in.welrotro.androidapp.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scrolling.CustomSmoothScroller;

public class CustomLinearLayoutManager extends LinearLayoutManager {

  public Context context;

  /**
   * The orientation is always horizontal. The context is kept for building a scroller on each
   * request.
   */
  public CustomLinearLayoutManager(Context context) {
    super(LinearLayoutManager.HORIZONTAL);
    this.context = context;
  }

  /**
   * Creates a new CustomSmoothScroller on every call and gives it the target position before
   * passing it to L0.
   */
  @Override public final void K0(RecyclerView recyclerView, int position) {
    RecyclerView.SmoothScroller smoothScroller = new CustomSmoothScroller(context);
    smoothScroller.a_5 = position;
    L0(smoothScroller);
  }
}
