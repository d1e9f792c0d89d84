/*
 * Base row holder for RecyclerView lists that binds ButterKnife-annotated fields when it is built
 * and gives subclasses the row view's Context.
 */
package com.allara.superc.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

	public BaseViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	protected Context getContext(){
		return itemView.getContext();
	}
}
