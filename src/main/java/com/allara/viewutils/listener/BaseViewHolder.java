package com.allara.viewutils.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base {@see ViewHolder} that does basic things like init ButterKnife for this ViewHolder.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder
{

	public BaseViewHolder(View itemView)
	{
		super(itemView);

		try
		{// Change this line if your Class is not located in butterknife package.
			Class.forName("butterknife.ButterKnife");
			// Binds against itemView, so bound views are looked up inside this item's layout.
			ButterKnife.bind(this, itemView);
		}
		catch (ClassNotFoundException e)
		{
			// Ignore because user didn't include butterknife.
		}
	}
}
