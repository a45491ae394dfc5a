/*
 * Single-value enum that pages pass to setupContentLayout.
 */
package com.mivorio.dev516013.app546893;

/**
 * How a page's content appears when the page opens.
 */
public enum ContentAnimation {
	NONE
}
