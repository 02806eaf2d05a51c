/*
 * Declares the calls the game makes to its host platform: saving and reading named int, boolean
 * and string values, showing or hiding ads, opening a market page, sharing, sending mail,
 * controlling screen locking and starting an activity.
 */
package com.rp.snowrun;

public interface OSLink {
	public void storeInt(String name, int integer);
	public int getInt(String name);
	public void storeBoolean(String name, boolean value);
	public boolean getBoolean(String name);
	public void storeString(String name, String value);
	public String getString(String name);
	public boolean showAdds();
	public boolean hideAdds();
	public boolean launchMarket(String app_name);
	public void shareFB();
	public void shareTW();
	public void sendMail(String address, String body);
	public void disableLock();
	public void enableLock();
	public void preventLocking();
	public void allowLocking();
	public void startActivity();
}
