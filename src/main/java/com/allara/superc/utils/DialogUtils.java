/*
 * Builds the app's alert dialogs: notification opt-in, forced update, list clearing and a quantity
 * picker. The first three show themselves at once, while the quantity dialog is only created and
 * returned, so the caller must show it. Choices reach the rest of the app through AppPreferences,
 * IntentUtils, a click listener the caller passes in, or QuantityListener.
 */
package com.allara.superc.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

import com.allara.superc.feature.SplashActivity;
import com.allara.superc.session.AppPreferences;
import com.metro.superc.R;

public class DialogUtils {

	public static void showNotificationDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.notification_dialog_title)
				.setMessage(R.string.notification_dialog_message)
				.setNegativeButton(AppPreferences.getInstance(context).isPopupCountFour()
						? R.string.no
						: R.string.notification_dialog_later, null)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Only Yes writes the preference; declining leaves it unchanged.
						AppPreferences.getInstance(context).setNotificationEnabled(true);
					}
				})
				.show();
	}
    
    public static void showUpdateDialog(final Context context) {
	       new AlertDialog.Builder(context)
	               .setCancelable(false)
	               .setTitle(R.string.update_dialog_title)
	               .setMessage(R.string.update_dialog_message)
	               .setPositiveButton(R.string.update_dialog_button, new DialogInterface.OnClickListener() {
	                   @Override
	                   public void onClick(DialogInterface dialogInterface, int i) {
	                	   IntentUtils.rateApp(context);
	                   }
	               })
	               .show();
}


	public static void showClearListDialog(Context context, DialogInterface.OnClickListener onClickListener) {
		new AlertDialog.Builder(context)
				.setMessage(R.string.shopping_list_clear_dialog_message)
				.setPositiveButton(R.string.yes,onClickListener )
				.setNegativeButton(R.string.no, null)
				.show();
	}

	public static void openSplash(Context context){
		SplashActivity.restartForConfigUpdate(context, false);
	}

	public static Dialog createQuantityDialog(final Context context, final int currentQuantity, @NonNull final QuantityListener quantityListener) {
		// Uses the range 1 to 100.
		return createQuantityDialog(context, 1, 100, currentQuantity, quantityListener);
	}

	public static Dialog createQuantityDialog(final Context context, final int minQuantity, final int maxQuantity, final int currentQuantity, @NonNull final QuantityListener quantityListener) {
		final NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(minQuantity);
		picker.setMaxValue(maxQuantity);
		picker.setValue(currentQuantity);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.quantity_dialog_title);
		builder.setCancelable(false);

		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				quantityListener.onQuantitySelected(picker.getValue());
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				// Cancel reports the starting quantity. The dialog cannot be cancelled otherwise,
				// so the listener gets either the picked value or the old one.
				quantityListener.onQuantitySelected(currentQuantity);
			}
		});
		builder.setView(picker);
		return builder.create();
	}

	public interface QuantityListener {
		void onQuantitySelected(int quantity);
	}
}
