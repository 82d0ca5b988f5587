package internal.utils;

import android.os.Looper;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

/**
 * Lightweight preconditions for internal use.
 */
public final class Preconditions
{
	/**
	 * Throws a NullPointerException with the given message if obj is null.
	 *
	 * @param obj The obj.
	 * @param message The message.
	 */
	@EnsuresNonNull("#1")
	public static void checkNotNull( Object obj, String message )
	{
		if ( obj == null )
		{
			throw new NullPointerException( message );
		}
	}

	/** Check that the thread upon which the message is called differs from the Google API client calling thread. */
	public static void checkNotGoogleApiThread()
	{
		Looper l = Looper.myLooper();
		// A thread without a Looper cannot be the handler thread, so the check passes.
		if ( l == null )
		{
			return;
		}
		String t = l.getThread().getName();
		// The match is by thread name only, so any thread given this name is rejected, whatever
		// created it.
		if ( t ==  "GoogleApiHandler" || t != null && t.equals( "GoogleApiHandler" ))
		{
			throw new IllegalStateException( "Must not be called on GoogleApiHandler thread." );
		}
	}
}
