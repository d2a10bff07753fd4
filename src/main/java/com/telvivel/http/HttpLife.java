package com.telvivel.http;

/**
 * Lets a caller report whether it is still active.
 */
public interface HttpLife {
	public boolean isActive();
}
