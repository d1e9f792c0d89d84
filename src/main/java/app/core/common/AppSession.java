package app.core.common;

import android.content.Context;

import com.allara.superc.service.update.CouponUpdateService;

/**
 * Starts what a complete signed-in account uses: its coupons are loaded, as the home screen does
 * for a signed-in user.
 */
public class AppSession {

    public static void init(Context context) {
        CouponUpdateService.start(context);
    }
}
