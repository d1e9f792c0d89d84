/*
 * Gives the coupon summary its data from app-wide singletons: sign-in state from AppPreferences,
 * the profile from UserSession, stored and clipped coupons, and a coupon total fetched from the
 * server in the background. Every list, the server's included, goes through the same available
 * filter, so sold-out or expired coupons never count. sum turns cents into dollars for both
 * SummaryViewModel and the network callback. One instance is shared by the process and built on
 * the first getInstance call.
 */
package app.main.client.data.repository;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.allara.superc.model.Coupon;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;

import app.core.common.service.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The coupon summary's data: the session, the stored coupons and the coupon list of the server.
 */
public class DataRepository {

    /**
     * Created lazily; getInstance is synchronized so two first calls at once still build only one
     * instance.
     */
    private static DataRepository instance;

    private final Context context;

    private DataRepository(Context context) {
        this.context = context;
    }

    public static synchronized DataRepository getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context rather than the caller's keeps this process-wide
            // instance from holding on to an activity.
            instance = new DataRepository(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isSignedIn() {
        return AppPreferences.getInstance(context).isSignedIn();
    }

    public UserProfile getProfile() {
        return UserSession.getProfile();
    }

    /**
     * The stored coupons that can still be clipped.
     */
    public List<Coupon> getAvailableCoupons() {
        return available(AppServices.getInstance().getCoupons());
    }

    public List<Coupon> getClippedCoupons() {
        return available(AppConfig.getClippedCoupons());
    }

    /**
     * Posts the value of the coupons that GET content/coupons offers; nothing on failure.
     */
    public void loadTotalAmount(final MutableLiveData<Float> total) {
        // The call runs asynchronously; Retrofit on Android delivers callbacks on the main thread,
        // which setValue requires.
        ApiClientFactory.getCouponService(context).getCouponList().enqueue(new Callback<List<Coupon>>() {
            @Override
            public void onResponse(Call<List<Coupon>> call, Response<List<Coupon>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Filtering before summing makes this total follow the same sold-out and
                    // expiry rules as getAvailableCoupons.
                    total.setValue(sum(available(response.body())));
                }
            }

            @Override
            public void onFailure(Call<List<Coupon>> call, Throwable t) {
            }
        });
    }

    /**
     * The coupons' value in dollars.
     */
    public static float sum(List<Coupon> coupons) {
        // Cents are added as an int and divided once by 100f, e.g. 250 and 199 give 449 cents, so
        // 4.49 dollars; an empty list gives 0.
        int cents = 0;
        for (Coupon coupon : coupons) {
            cents += coupon.getValueInCents();
        }
        return cents / 100f;
    }

    private static List<Coupon> available(List<Coupon> coupons) {
        List<Coupon> available = new ArrayList<>();
        for (Coupon coupon : coupons) {
            // Kept only when getSoldOut is zero and AppConfig does not report the expiry date as
            // passed; results go into a new list, leaving the input list unchanged.
            if (coupon.getSoldOut() == 0 && !AppConfig.isExpired(coupon.getExpiryDate())) {
                available.add(coupon);
            }
        }
        return available;
    }
}
