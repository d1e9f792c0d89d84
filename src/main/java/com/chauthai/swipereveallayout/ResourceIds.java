package com.chauthai.swipereveallayout;

public final class ResourceIds {

    public static final class Styleable {
        /** Offsets of each attribute in the {@link #SwipeRevealLayout} array. */
        public static final int SwipeRevealLayout_dragEdge = 0;
        public static final int SwipeRevealLayout_flingVelocity = 2;
        public static final int SwipeRevealLayout_minDistRequestDisallowParent = 3;
        /**
         * These offsets index the SwipeRevealLayout array: dragEdge 0, mode 1, flingVelocity 2,
         * minDistRequestDisallowParent 3. Reordering the array means changing them too.
         */
        public static final int SwipeRevealLayout_mode = 1;

        /**
         * Attributes that can be used with a SwipeRevealLayout.
         */
        public static final int[] SwipeRevealLayout = {
                0x7f01015e, 0x7f01015f, 0x7f010160, 0x7f010161
        };
    }
}
