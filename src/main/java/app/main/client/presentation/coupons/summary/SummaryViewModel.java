package app.main.client.presentation.coupons.summary;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.allara.superc.model.Coupon;
import com.allara.superc.model.UserProfile;

import java.util.List;

import app.main.client.data.repository.DataRepository;

/**
 * What the coupon summary shows: whether sign-in is needed, the discount of the clipped coupons,
 * the card's code and the total of the coupons on offer.
 */
public class SummaryViewModel extends ViewModel {

    private final DataRepository repository;
    private final MutableLiveData<Boolean> loginRequired = new MutableLiveData<>();
    private final MutableLiveData<DiscountState> discountState = new MutableLiveData<>();
    private final MutableLiveData<String> cardCode = new MutableLiveData<>();
    private final MutableLiveData<Float> totalAmount = new MutableLiveData<>();

    public SummaryViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public LiveData<Boolean> getLoginRequired() {
        return loginRequired;
    }

    public LiveData<DiscountState> getDiscountState() {
        return discountState;
    }

    public LiveData<String> getCardCode() {
        return cardCode;
    }

    /**
     * The total of the coupons on offer, as the server lists them.
     */
    public LiveData<Float> getTotalAmount() {
        return totalAmount;
    }

    public void refresh() {
        boolean signedIn = repository.isSignedIn();
        loginRequired.setValue(!signedIn);
        if (!signedIn) {
            return;
        }
        UserProfile profile = repository.getProfile();
        cardCode.setValue(profile == null ? null : profile.getClientCode());
        discountState.setValue(DiscountState.of(repository.getAvailableCoupons(), repository.getClippedCoupons()));
        repository.loadTotalAmount(totalAmount);
    }

    /**
     * Type -1: no coupon on offer yet; 1: none clipped; 2: some clipped; 3: all clipped (the
     * maximum discount). The amount is the value of all coupons on offer, the selected amount that
     * of the clipped ones, in dollars.
     */
    public static class DiscountState {
        private final int type;
        private final Float amount;
        private final Float selectedAmount;

        DiscountState(int type, Float amount, Float selectedAmount) {
            this.type = type;
            this.amount = amount;
            this.selectedAmount = selectedAmount;
        }

        static DiscountState of(List<Coupon> available, List<Coupon> clipped) {
            int type = available.isEmpty() ? -1 : clipped.isEmpty() ? 1 : clipped.containsAll(available) ? 3 : 2;
            return new DiscountState(type, DataRepository.sum(available), DataRepository.sum(clipped));
        }

        public int getType() {
            return type;
        }

        public Float getAmount() {
            return amount;
        }

        public Float getSelectedAmount() {
            return selectedAmount;
        }
    }
}
