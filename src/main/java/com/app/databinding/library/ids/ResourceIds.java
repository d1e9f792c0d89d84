/*
 * Groups fixed integer resource identifiers as constants of the nested Ids class, so code can
 * refer to them by name.
 */
package com.app.databinding.library.ids;

public final class ResourceIds {

    public static final class Ids {
        public static final int dataBinding = 0x7f0f0006;
        public static final int onAttachStateChangeListener = 0x7f0f000e;
        public static final int onDateChanged = 0x7f0f000f;
        public static final int textWatcher = 0x7f0f0019;
    }
}
