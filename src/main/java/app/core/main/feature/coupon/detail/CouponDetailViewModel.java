/*
 * Holds the coupon shown on the detail screen and the list of clipped coupons, and updates both
 * together after any change of clip state. setCoupon only publishes the coupon. clip removes an
 * already clipped coupon locally. For an unclipped coupon it raises status, fetches the coupon
 * list, and adds the coupon through AppConfig when it is listed with soldOut 0. Failures lower
 * status and post a message instead.
 */
package app.core.main.feature.coupon.detail;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.allara.superc.model.Coupon;
import com.allara.superc.model.Message;
import com.allara.superc.model.enums.MessageCode;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.metro.superc.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The coupon on the detail screen and its clip state. Unclipping is local; a coupon is clipped only
 * once GET content/coupons still lists it and it is not sold out.
 */
public class CouponDetailViewModel extends AndroidViewModel {

    private final MutableLiveData<Coupon> coupon = new MutableLiveData<>();
    private final MutableLiveData<List<Coupon>> couponList = new MutableLiveData<>();
    /** True while the server is asked. */
    private final MutableLiveData<Boolean> status = new MutableLiveData<>();
    /**
     * Each outcome that needs a toast sets a new Message here.
     */
    private final MutableLiveData<Message> message = new MutableLiveData<>();

    public CouponDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void setCoupon(Coupon coupon) {
        // Publishes the coupon and refreshes the clipped list in one step, the same as after a
        // clip change.
        onClipChanged(coupon);
    }

    public LiveData<Coupon> getCoupon() {
        return coupon;
    }

    /**
     * The clipped coupons.
     */
    public LiveData<List<Coupon>> getCouponList() {
        return couponList;
    }

    public LiveData<Boolean> getStatus() {
        return status;
    }

    public LiveData<Message> getMessage() {
        return message;
    }

    public void clip() {
        // Needs a coupon to have been set first. The value is captured so the callback works on
        // the tapped coupon even if another is set meanwhile.
        final Coupon current = coupon.getValue();
        if (current.isClipped()) {
            AppConfig.removeCoupon(current.getId());
            onClipChanged(current);
            return;
        }
        status.setValue(true);
        ApiClientFactory.getCouponService(getApplication()).getCouponList().enqueue(new Callback<List<Coupon>>() {
            @Override
            public void onResponse(Call<List<Coupon>> call, Response<List<Coupon>> response) {
                status.setValue(false);
                if (!response.isSuccessful() || response.body() == null) {
                    message.setValue(new Message(R.string.coupon_error_text));
                    return;
                }
                // indexOf uses Coupon.equals to find the tapped coupon in the fresh list; the
                // sold-out value comes from the fresh entry, not the local one.
                int index = response.body().indexOf(current);
                // A coupon missing from the list (index -1) or with any nonzero soldOut is refused
                // with the limit-reached message.
                if (index < 0 || response.body().get(index).getSoldOut() != 0) {
                    message.setValue(new Message(MessageCode.COUPON_LIMIT_REACHED));
                } else {
                    // Stores the local copy of the coupon, not the fresh server entry.
                    AppConfig.addCoupon(getApplication(), current);
                    onClipChanged(current);
                }
            }

            @Override
            public void onFailure(Call<List<Coupon>> call, Throwable t) {
                status.setValue(false);
                message.setValue(new Message(R.string.coupon_error_text));
            }
        });
    }

    private void onClipChanged(Coupon current) {
        coupon.setValue(current);
        // Re-read from AppConfig so the list reflects the add or remove that just happened.
        couponList.setValue(AppConfig.getClippedCoupons());
    }
}
