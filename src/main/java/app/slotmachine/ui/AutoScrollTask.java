/*
 * Keeps a reel moving while a spin request is in flight. Every 100 ms it scrolls the list 300 px
 * upward and reposts itself, and it stops once the fragment's spin-in-progress flag is cleared,
 * which SpinCallback does on any reply.
 */
package app.slotmachine.ui;

import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollTask implements Runnable {
    public final SlotMachineFragment fragment;
    public final RecyclerView list;
    public final Handler handler;

    public AutoScrollTask(SlotMachineFragment slotMachineFragment, RecyclerView recyclerView, Handler handler) {
        this.fragment = slotMachineFragment;
        this.list = recyclerView;
        this.handler = handler;
    }

    public void run() {
        if (SlotMachineFragment.isSpinInProgress(this.fragment)) {
            this.list.smoothScrollBy(0, -300);
            this.handler.postDelayed(this, 100);
            return;
        }
        // Not reposting ends the loop, and this call also drops anything still queued with this
        // task as its token.
        this.handler.removeCallbacksAndMessages(this);
    }
}
