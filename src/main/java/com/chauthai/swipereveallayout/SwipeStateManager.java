package com.chauthai.swipereveallayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the drag state and the drag lock of {@link SwipeRevealLayout}s by ID.
 */
public class SwipeStateManager {
    /**
     * Drag state per ID: STATE_OPEN and STATE_OPENING count as open, while STATE_CLOSE,
     * STATE_CLOSING and STATE_DRAGGING restore as closed. Entries are never removed, so a layout
     * rebound to an ID gets its state back.
     */
    private Map<String, Integer>         openStates  = Collections.synchronizedMap(new HashMap<String, Integer>());
    private Map<String, SwipeRevealLayout> swipeLayouts = Collections.synchronizedMap(new HashMap<String, SwipeRevealLayout>());
    private Set<String> lockedIds = Collections.synchronizedSet(new HashSet<String>());

    private volatile boolean closeOthers = false;
    private final Object     stateLock   = new Object();

    /**
     * Binds a {@link SwipeRevealLayout} to the given ID and restores the
     * state saved for that ID.
     *
     * @param layout the layout to bind
     * @param id     a unique ID to associate with this layout
     */
    public void bind(final SwipeRevealLayout layout, final String id) {

        if (layout.shouldRequestLayout()) {
            layout.requestLayout();
        }

        // Clear any other users of the same layout
        swipeLayouts.values().remove(layout);
        // Replaces any layout stored under id, so each ID maps to one layout and each layout to
        // one ID.
        swipeLayouts.put(id, layout);

        layout.abort();
        layout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onDragStateChanged(int state) {
                // Records every state change so a later bind with the same ID restores it.
                openStates.put(id, state);

                // Runs on every state change. closeOthers itself acts only when two or more
                // layouts are open.
                if (closeOthers) {
                    closeOthers(id, layout);
                }
            }
        });

        if (!openStates.containsKey(id)) {
            openStates.put(id, SwipeRevealLayout.STATE_CLOSE);
            // A new ID starts closed, without animation.
            layout.close(false);
        } else {
            int state = openStates.get(id);

            if (state == SwipeRevealLayout.STATE_CLOSE || state == SwipeRevealLayout.STATE_CLOSING
                    || state == SwipeRevealLayout.STATE_DRAGGING) {
                layout.close(false);
            } else {
                // Any other stored state, including STATE_OPEN and STATE_OPENING, reopens without
                // animation.
                layout.open(false);
            }
        }

        // Locks set with lock() before this ID was bound take effect here.
        layout.setLockDrag(lockedIds.contains(id));
    }

    /**
     * Disable swipe gestures for the provided ids.
     *
     * @param ids the IDs to disable swipe on
     */
    public void lock(String... ids) {
        setLockDrag(true, ids);
    }

    /**
     * Enable swipe gestures for the provided ids.  Note that this does not
     * automatically open or close the target view.
     *
     * @param ids the IDs to enable swipe on
     */
    public void unlock(String... ids) {
        setLockDrag(false, ids);
    }

    /**
     * Sets whether or not opening one {@link SwipeRevealLayout} should close
     * all others bound to this state manager.
     *
     * @param closeOthers flag indicating whether or not other layouts bound to
     *                    this state manager should be closed when one is opened
     */
    public void setCloseOthers(boolean closeOthers) {
        this.closeOthers = closeOthers;
    }

    /**
     * Closes a single {@link SwipeRevealLayout} bound to this state manager.
     *
     * @param id the ID of the layout to close
     */
    public void closeLayout(String id) {
        // stateLock serialises closeLayout and closeOthers; the synchronized collections only
        // guard single calls.
        synchronized (stateLock) {
            openStates.put(id, SwipeRevealLayout.STATE_CLOSE);

            if (swipeLayouts.containsKey(id)) {
                swipeLayouts.get(id).close(true);
            }
        }
    }

    private void closeOthers(String id, SwipeRevealLayout layout) {
        synchronized (stateLock) {

            // E.g. one row already open and another opening gives 2, and all but id are closed.
            if (countOpen() > 1) {
                for (Map.Entry<String, Integer> entry : openStates.entrySet()) {

                    if (!entry.getKey().equals(id)) {
                        // Every other ID is marked closed, even ones already closed.
                        entry.setValue(SwipeRevealLayout.STATE_CLOSE);
                    }
                }

                for (SwipeRevealLayout v : swipeLayouts.values()) {

                    // Compared by identity; every other bound layout gets an animated close.
                    if (v != layout) {
                        v.close(true);
                    }
                }

            }
        }
    }

    private void setLockDrag(boolean lock, String... ids) {

        // With null or empty ids nothing changes.
        if (ids == null || ids.length == 0) {
            return;
        }

        if (lock) {
            // Kept in lockedIds so IDs not bound yet are locked once bind runs for them.
            lockedIds.addAll(Arrays.asList(ids));
        } else {
            lockedIds.removeAll(Arrays.asList(ids));
        }

        for (String id : ids) {
            SwipeRevealLayout view = swipeLayouts.get(id);

            if (view != null) {
                view.setLockDrag(lock);
            }
        }
    }

    private int countOpen() {
        int count = 0;

        for (int state : openStates.values()) {
            if (state == SwipeRevealLayout.STATE_OPEN || state == SwipeRevealLayout.STATE_OPENING) {
                count++;
            }
        }

        return count;
    }
}
