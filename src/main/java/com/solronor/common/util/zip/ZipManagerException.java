/*
 * Checked exception that only wraps another throwable as its cause.
 */
package com.solronor.common.util.zip;

public class ZipManagerException extends Exception
{

	private static final long serialVersionUID = -8633430071884397576L;

	public ZipManagerException(Throwable cause) {
		super(cause);
	}

}
