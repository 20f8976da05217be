/*
 * Worker that drains the owner's queue in order and clears the owner's thread field when it exits,
 * so the next enqueue starts a new worker.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class c implements Runnable
{
	final b a;

	c(b runner)
	{
		this.a = runner;
	}

	public final void run()
	{
		try
		{
			Process.setThreadPriority(0);
			while (!this.a.c.isEmpty())
			{
				Runnable localRunnable = (Runnable) this.a.c.pollFirst();
				if (localRunnable != null)
					localRunnable.run();
			}
			return;
		}
		catch (Exception localException)
		{
			// An exception from a task stops the loop; tasks still queued wait until the next
			// enqueue.
			return;
		}
		finally
		{
			this.a.b = null;
		}
	}
}
