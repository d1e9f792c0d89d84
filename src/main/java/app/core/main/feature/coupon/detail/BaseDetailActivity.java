package app.core.main.feature.coupon.detail;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.allara.superc.feature.coupon.BaseCouponActivity;
import com.metro.superc.R;

/**
 * Base of the other version's coupon detail screen: the app's coupon screen base (clipped-count
 * indicator in the menu) with the screen's view model.
 */
public abstract class BaseDetailActivity extends BaseCouponActivity {

    protected CouponDetailViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(CouponDetailViewModel.class);
    }

    /**
     * The font of the screen's title.
     */
    public int getFontResource() {
        return R.string.font_regular;
    }

    /**
     * Coupon images keep their proportions.
     */
    protected void setupImage(ImageView image) {
        image.setAdjustViewBounds(true);
    }
}
