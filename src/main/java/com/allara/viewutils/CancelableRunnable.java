package com.allara.viewutils;

/**
 * Extending this class and passing the instance to {@link ViewUtils#runAfterLayout(Runnable, View...)} or {@link ViewUtils#runAfterLayoutOf(Runnable, boolean, View...)} will signify that if {@link #isCancelled()} is true then the runnable
 * should do nothing.
 */
public abstract class CancelableRunnable implements Runnable
{
	private boolean cancelled = false;

	/**
	 * Checked by runAfterLayoutOf only inside its layout listener, which removes itself when this
	 * returns true.
	 */
	public boolean isCancelled()
	{
		return cancelled;
	}
}
