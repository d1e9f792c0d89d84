/*
 * Data binding for the coupon detail layout. The constructor maps nine views from the root, clears
 * their tags and schedules a full rebind. setLanguage and setViewModel record dirty bits and
 * request a rebind. executeBindings takes and resets the bits under the lock, fills the
 * department, summary, details and legal texts from the view model's current coupon, and rewires
 * the clip icon only when the view model or a full refresh is pending.
 */
package app.core.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allara.superc.model.Coupon;
import com.metro.superc.R;

import app.core.main.feature.coupon.detail.CouponDetailViewModel;

/**
 * Binding of activity_coupon_detail: the coupon's texts in the given language ("fr" or English),
 * and a tap on the clip icon clips or unclips through the view model. Bit 0x1 is the language,
 * 0x2 the view model, 0x4 a full refresh.
 */
public class DetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by id rather than by binding tag, each with its slot in the bindings array: 6, 7
     * and 8.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.item_expire, 8);
    }

    public final Toolbar toolbar;
    public final ImageView image;
    public final ImageView itemClip;
    public final TextView itemExpire;
    private final LinearLayout rootLayout;
    private final TextView department;
    private final TextView summary;
    private final TextView details;
    private final TextView legal;
    private String language;
    private CouponDetailViewModel viewModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the full-refresh
     * bit.
     */
    private long dirtyFlags = -1;

    public DetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 to 5 come from tagged views, and 6 to 8 come from the ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each tag is cleared once its view is read, so the views keep no binding markers.
        this.rootLayout.setTag(null);
        this.itemClip = (ImageView) bindings[1];
        this.itemClip.setTag(null);
        this.department = (TextView) bindings[2];
        this.department.setTag(null);
        this.summary = (TextView) bindings[3];
        this.summary.setTag(null);
        this.details = (TextView) bindings[4];
        this.details.setTag(null);
        this.legal = (TextView) bindings[5];
        this.legal.setTag(null);
        this.toolbar = (Toolbar) bindings[6];
        this.image = (ImageView) bindings[7];
        this.itemExpire = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4 alone, which executeBindings also treats as a
            // reason to rewire the clip listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that the setters and executeBindings use for dirtyFlags.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setLanguage(String language) {
        this.language = language;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setViewModel(CouponDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so generic setVariable calls change nothing; callers use
        // setLanguage and setViewModel instead.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind by themselves.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step lets a setter that runs during
            // binding mark work for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final CouponDetailViewModel viewModel = this.viewModel;
        // The coupon is read from the LiveData's current value, so a new coupon shows only after
        // some rebind is requested.
        Coupon coupon = viewModel == null ? null : viewModel.getCoupon().getValue();
        // Any language other than "fr", including null, selects the English texts.
        boolean french = "fr".equals(language);
        // The texts are set on every pass whatever the flags are; with no coupon they keep their
        // previous contents.
        if (coupon != null) {
            TextViewBindingAdapter.setText(department, french ? coupon.getDepartmentNameFr() : coupon.getDepartmentNameEn());
            TextViewBindingAdapter.setText(summary, french ? coupon.getOfferSummaryFr() : coupon.getOfferSummaryEn());
            TextViewBindingAdapter.setText(details, french ? coupon.getOfferDetailsFr() : coupon.getOfferDetailsEn());
            TextViewBindingAdapter.setText(legal, french ? coupon.getOfferLegalFr() : coupon.getOfferLegalEn());
        }
        // 0x6 matches the view model bit or the full-refresh bit; a language change alone (0x1)
        // leaves the listener untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            // Without a view model the icon gets no listener; the listener captures the view model
            // current at this pass.
            itemClip.setOnClickListener(viewModel == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.clip();
                }
            });
        }
    }

    public static DetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view is rejected with its tag
        // in the message.
        if ("layout/activity_coupon_detail_0".equals(view.getTag())) {
            return new DetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
