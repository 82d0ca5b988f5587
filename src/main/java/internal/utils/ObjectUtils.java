package internal.utils;

import app.callbacks.ListenerHelper;

import components.Component;

import java.util.ArrayList;

public final class ObjectUtils
{

	/**
	 * Null-safe equality check.
	 *
	 * @param a Left object.
	 * @param b Right object.
	 *
	 * @return True if both are equal. False if not equal.
	 */
	public static boolean equal( Object a, Object b )
	{
		// Reference equality covers two nulls, and a is dereferenced only when non-null, so a null
		// left side never throws. A null b against a non-null a is decided by a.equals.
		return a == b || a != null && a.equals( b );
	}

	/**
	 * Builds strings of the form "Owner{key=value, ...}".
	 */
	public static final class ToStringHelper
	{
		public final Component owner;
		public final ArrayList fields;

		public ToStringHelper( Component owner )
		{
			this.owner = owner;
			this.fields = new ArrayList();
		}

		public final void addField( Object val, String tag )
		{
			// String.valueOf renders a null value as "null" instead of throwing, so fields may
			// hold nulls.
			String s = ListenerHelper.concatAll( tag, "=", String.valueOf( val) );
			this.fields.add( s );
		}

		@Override
		public final String toString()
		{
			StringBuilder sb = new StringBuilder( 100 );
			sb.append( this.owner.getClass().getSimpleName() );
			ArrayList f = this.fields;
			int j = f.size();
			sb.append( '{' );
			for ( int i = 0; i < j; i++ )
			{
				sb.append( (String) f.get( i ) );
				// The separator goes only between entries, so there is no trailing comma and an
				// empty helper prints "Name{}".
				if ( i < j - 1 )
				{
					sb.append( ", " );
				}
			}
			return sb.append( '}' ).toString() ;
		}
	}
}
