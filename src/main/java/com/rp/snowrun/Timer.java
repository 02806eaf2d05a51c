package com.rp.snowrun;

public final class Timer {

	/**
	 * Fields are static, so every Timer instance shares one expiry and remaining time.
	 */
	static long expt, rem, currt;
	static int add;
	
	/** sets expiration of a timer in x milliseconds.
	 * 
	 * @param expiration
	 *            value of this timer. must be in milliseconds as int!!!*/
	final void setExpiration(int expiration)
	{
		expt = System.currentTimeMillis() + expiration;
		add = expiration;
	}
	
	/** returns true, if this timer is already expired
	 * 
	 * @return */
	final boolean isExpired()
	{
		currt = System.currentTimeMillis();

		// A timer whose expiry equals the current millisecond is still counted as not expired.
		if (expt < currt)
			return true;
		else
		{
			rem = expt-currt;
			return false;
		}
	}
	
	/** restarts the timer with its full duration
	 */
	final void reset()
	{
		expt = System.currentTimeMillis() + add;
	}
	
	/** restarts the timer with its duration minus the last remaining time
	 * 
	 */
	final void freeze()
	{
		// rem is only updated by isExpired, so freeze uses the value from its last call.
		expt = System.currentTimeMillis() + add - rem;
	}
	
	/** returns the time remaining on this timer
	 * 
	 * @return */
	final long remaining()
	{
		return rem;
	}
	
}
