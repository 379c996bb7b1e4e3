/*
 * While the poller is both attached to a RecyclerView and resumed, a Timer ticks every
 * intervalMillis. Each tick posts work to the main thread, and that work calls onVisible on every
 * visible view holder that implements VisibilityListener. The pairs attach/detach and resume/pause
 * each set one flag, and the timer starts when the second of the two becomes true, whichever order
 * they come in. The flags and the timer are guarded by this object's monitor. recyclerView is set
 * outside that lock, and notifyVisibleItems reads it on the main thread.
 */
package net.fenvinex.android.lastmile.common.base;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Periodically tells the visible view holders of an attached list that they are on screen.
 */
public final class RecyclerViewVisibilityPoller {
    /**
     * Set by startTimer and cleared by stopTimer; it is null whenever no ticking is wanted.
     */
    private Timer timer;
    /**
     * Changed only by attach and detach; notifyVisibleItems also checks it, so ticks still queued
     * after detach do nothing.
     */
    private boolean attached;
    /**
     * Changed only by resume and pause; attach starts the timer only when this is already true.
     */
    private boolean visible;
    private RecyclerView recyclerView;
    /**
     * Time between ticks; the first tick runs at once, because the schedule's delay is 0.
     */
    private final long intervalMillis;
    /**
     * Bound to the main looper, so notifyVisibleItems always runs on the UI thread and never on
     * the Timer's thread.
     */
    private final Handler handler;

    public RecyclerViewVisibilityPoller(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static bridges that let the anonymous task and runnable below reach the private handler and
     * notification method.
     */
    public static final Handler access$getHandler$p(RecyclerViewVisibilityPoller poller) {
        return poller.handler;
    }

    public static final void access$notifyVisibleItems(RecyclerViewVisibilityPoller poller) {
        poller.notifyVisibleItems();
    }

    /**
     * Reads recyclerView once into a local, so a detach in the middle of a pass cannot swap the
     * view out from under the loop.
     */
    private final void notifyVisibleItems() {
        RecyclerView view = this.recyclerView;
        if (this.attached && view != null) {
            RecyclerView.LayoutManager manager = view.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                // -1 covers both an empty list and a lookup that throws; in either case no holder
                // is notified on this tick.
                int first = -1;
                try {
                    first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                } catch (Throwable ignored) {
                }
                int last = -1;
                try {
                    last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                } catch (Throwable ignored) {
                }
                // With first=3 and last=6, the holders at positions 3, 4, 5 and 6 are notified.
                // Positions whose holder is missing or does not implement VisibilityListener are
                // skipped.
                if (first != -1 && last != -1 && first <= last) {
                    while (true) {
                        RecyclerView.ViewHolder viewHolder = view.findViewHolderForLayoutPosition(first);
                        if (!(viewHolder instanceof VisibilityListener)) {
                            viewHolder = null;
                        }
                        VisibilityListener currentViewHolder = (VisibilityListener) viewHolder;
                        if (currentViewHolder != null) {
                            currentViewHolder.onVisible();
                        }
                        if (first == last) {
                            return;
                        }
                        first++;
                    }
                }
            }
        }
    }

    /**
     * Each call creates a new Timer and its thread. schedule with a period runs at a fixed delay,
     * so late ticks push back the ones after them.
     */
    private final synchronized void startTimer() {
        Timer newTimer = new Timer();
        newTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                RecyclerViewVisibilityPoller.access$getHandler$p(RecyclerViewVisibilityPoller.this).post(new Runnable() {
                    @Override
                    public final void run() {
                        RecyclerViewVisibilityPoller.access$notifyVisibleItems(RecyclerViewVisibilityPoller.this);
                    }
                });
            }
        }, 0L, this.intervalMillis);
        this.timer = newTimer;
    }

    /**
     * Cancelling stops further ticks, but runnables already posted to the handler can still run;
     * the attached check covers those.
     */
    private final synchronized void stopTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
    }

    /**
     * The view is stored before the lock is taken, so it is in place before any timer can start.
     */
    public final void attach(RecyclerView view) {
        this.recyclerView = view;
        synchronized (this) {
            this.attached = true;
            if (this.visible) {
                this.startTimer();
            }
        }
    }

    /**
     * The flag is cleared and the timer stopped before the view reference is dropped, so pending
     * ticks see attached as false and stop there.
     */
    public final void detach() {
        synchronized (this) {
            this.attached = false;
            this.stopTimer();
        }
        this.recyclerView = null;
    }

    /**
     * The timer==null check stops a repeated resume from starting a second timer.
     */
    public final synchronized void resume() {
        this.visible = true;
        if (this.attached && this.timer == null) {
            this.startTimer();
        }
    }

    public final synchronized void pause() {
        this.visible = false;
        this.stopTimer();
    }

    /**
     * Implemented by view holders; onVisible is called once per tick for as long as the holder is
     * laid out in the visible range.
     */
    public interface VisibilityListener {
        void onVisible();
    }
}
