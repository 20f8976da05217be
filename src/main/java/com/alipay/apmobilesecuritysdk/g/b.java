/*
 * Runs queued Runnables in order on a background thread through one shared instance, starting a
 * worker only when none is recorded.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

public final class b
{
	private static b a = new b();
	Thread b = null;
	LinkedList<Runnable> c = new LinkedList();

	public static b a()
	{
		return a;
	}

	public final synchronized void a(Runnable paramRunnable)
	{
		this.c.add(paramRunnable);
		if (this.b == null)
		{
			this.b = new Thread(new c(this));
			this.b.start();
		}
	}
}
