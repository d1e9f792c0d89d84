package app.main.client.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.View;

/**
 * Builds and shows a dialog of one layout in the given style; the touch listener, if any, sees
 * every touch on the layout first.
 */
public class DialogBuilder {

    @LayoutRes
    private int layout;
    @StyleRes
    private int style;
    private View.OnTouchListener onTouchListener;

    public static DialogBuilder create() {
        return new DialogBuilder();
    }

    public DialogBuilder setLayout(@LayoutRes int layout) {
        this.layout = layout;
        return this;
    }

    public DialogBuilder setStyle(@StyleRes int style) {
        this.style = style;
        return this;
    }

    public DialogBuilder setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
        return this;
    }

    public Dialog show(Activity activity) {
        Dialog dialog = new Dialog(activity, style);
        View content = activity.getLayoutInflater().inflate(layout, null);
        content.setOnTouchListener(onTouchListener);
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }
}
