/*
 * Public class with no fields or methods.
 */
package com.rp.snowrun;

public class Enemy {
	
}
