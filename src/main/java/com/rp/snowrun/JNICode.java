/*
 * Declares a single no-argument void method that implementers must provide.
 */
package com.rp.snowrun;

public interface JNICode {
	
	public void KeyFramedModelFastRender();

}
