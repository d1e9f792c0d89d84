package com.allara.viewutils;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Stack;

/**
 * Handler that allows to pause dispatching of messages. Messages will keep getting queued, but they will all be handled when {@link #resume()} is called.
 */
public class PausableHandler extends Handler
{
	private boolean paused;
	private SparseArray<Stack<Runnable>> pendingStacks = new SparseArray<>();
	private SparseBooleanArray finishedKeys = new SparseBooleanArray();
	private Stack<Message> pendingMessages = new Stack<>();
	private Stack<Pair<Integer, Runnable>> pendingKeyed = new Stack<>();

	/**
	 * Creates and registers an empty stack on first use, so even a lookup adds an entry for the
	 * key.
	 */
	private Stack<Runnable> getStack(final int key)
	{
		Stack<Runnable> stack = pendingStacks.get(key);

		if (stack == null)
			pendingStacks.put(key, stack = new Stack<>());

		return stack;
	}

	private void dispatch(final int key, final Runnable runnable)
	{
		if (runnable instanceof KeyedRunnable)
		{
			((KeyedRunnable) runnable).runWithKey(key);
		}
		else
		{
			runnable.run();
		}
	}

	/**
	 * Runs the key's stacked runnables newest first, because the stack pops from the top.
	 * Afterwards the key counts as finished: later calls return at once, and postKeyed dispatches
	 * that key's runnables directly.
	 */
	public void flushKey(final int key)
	{
		if (finishedKeys.get(key, false))
			return;

		Stack<Runnable> stack = getStack(key);

		while (stack.size() > 0)
		{
			// While paused, runnables go to pendingKeyed and resume replays them.
			if (paused)
				pendingKeyed.add(new Pair<>(key, stack.pop()));
			else
				dispatch(key, stack.pop());
		}

		finishedKeys.put(key, true);
		pendingStacks.remove(key);
	}

	/**
	 * Allows to line up runnables according to a key and with more order.
	 *
	 * @param key      The stack will be keyed by this value, and processed in order.
	 * @param runnable The runnable to add to the stack. If null is passed, this method is a noop.
	 */
	public void postKeyed(final int key, final Runnable runnable)
	{
		if (runnable == null)
			return;

		// A finished key runs at once, or is parked while paused. An unfinished key waits on its
		// stack for flushKey.
		if (finishedKeys.get(key, false))
		{
			if (paused)
				pendingKeyed.push(new Pair<>(key, runnable));
			else
				dispatch(key, runnable);
		}
		else
		{
			getStack(key).push(runnable);
		}
	}

	public void cancelKey(final int key)
	{
		final Stack<Runnable> stack = getStack(key);

		while (!stack.isEmpty())
			removeCallbacks(stack.pop());
	}

	/**
	 * Similar to {@link #reset()} but keeps messages to be delivered once {@link #resume()} is called.
	 */
	public void cancelAll()
	{
		for (int i = 0, size = pendingStacks.size(); i < size; i++)
			cancelKey(pendingStacks.keyAt(i));

		// Clearing finishedKeys makes every key collect runnables again until it is flushed anew.
		finishedKeys.clear();
		pendingStacks.clear();
	}

	/**
	 * Block dispatch of messages until {@link #resume()} is called.
	 */
	public synchronized void pause()
	{
		this.paused = true;
	}

	public void suspend()
	{
		pause();
	}

	/**
	 * Enable dispatch of messages once more, and also plays all the pending messages till now.
	 */
	public synchronized void resume()
	{
		this.paused = false;

		// The stack pops newest first and each message goes to the front of the queue. Pushed A,
		// B, C therefore end up queued as A, B, C.
		while (!pendingMessages.isEmpty())
			sendMessageAtFrontOfQueue(pendingMessages.pop());

		while (!pendingKeyed.isEmpty())
		{
			final Pair<Integer, Runnable> pair = pendingKeyed.pop();

			// postKeyed rechecks the key, so if cancelAll ran since, the runnable is stacked
			// instead of run.
			postKeyed(pair.first, pair.second);
		}
	}

	public void resumeQueue()
	{
		resume();
	}

	/**
	 * Removes all pending keyed runnables, paused messages and queued callbacks and messages.
	 */
	public synchronized void reset()
	{
		cancelAll();
		pendingMessages.clear();
		// A null token removes every callback and message of this handler.
		removeCallbacksAndMessages(null);
	}

	public void destroy()
	{
		reset();
	}

	@Override
	public void handleMessage(final Message msg)
	{
		if (paused)
			pendingMessages.push(Message.obtain(msg));
		else
			super.handleMessage(msg);
	}

	private static abstract class KeyedRunnable implements Runnable
	{
		@Override
		public void run()
		{
		}

		public abstract void runWithKey(int key);
	}
}
