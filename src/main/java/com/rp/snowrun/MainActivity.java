/*
 * Hosts the libGDX game inside an Android activity and implements OSLink, the bridge through which
 * the game reaches platform features. onCreate stacks the game view and a banner ad view in one
 * RelativeLayout, requests an ad once, then leaves the banner hidden until showAdds is called. The
 * other methods keep key/value settings in a single private SharedPreferences file, toggle the
 * keyguard through one cached lock, and start intents for mail, a market link and two share
 * activities. Ad visibility changes are posted with runOnUiThread so they run on the UI thread
 * whichever thread calls them.
 */
package com.rp.snowrun;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainActivity extends AndroidApplication implements OSLink{

    View gameView = null;
    AdView adView;

    AdRequest req;
    RelativeLayout layout;

    /**
     * The window feature and fullscreen flags are set before setContentView at the end, since
     * Android only accepts requestWindowFeature before content is added.
     */
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL20 = false;
        cfg.useWakelock = true;
        cfg.touchSleepTime = 5;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager. LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


        RelativeLayout layout = new RelativeLayout(this);


        // The game receives this activity as its link, which is how the menu screens reach shareFB
        // and launchMarket through game.link.
        gameView = initializeForView(new GizmoGame(this), false);

        adView = new AdView(this,AdSize.BANNER,"YOUR_AD_UNIT_ID");
        adView.setEnabled(true);
        adView.setVisibility(View.VISIBLE);

        // The game view is added first, so the banner added afterwards draws above it within the
        // RelativeLayout.
        layout.addView(gameView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);


        // Baseline and parent-bottom alignment; the banner sits along the bottom edge.
        params.addRule(RelativeLayout.ALIGN_BASELINE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        layout.addView(adView,params);

        req = new AdRequest();


        // This is the only ad request made; showAdds and hideAdds later just toggle the view's
        // visibility and enabled state.
        adView.loadAd(req);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adView.setEnabled(false);
        adView.setVisibility(View.GONE);
        adView.setVisibility(View.INVISIBLE);
        // The local layout shadows the field of the same name, so it is copied here to keep the
        // field pointing at the view that becomes the content.
        this.layout = layout;


        setContentView(layout);


    }

    public void preventLocking(){


    }
    KeyguardManager.KeyguardLock mLock;
    public void disableLock() {
        KeyguardManager mKeyGuardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        // One lock object is kept, so enableLock re-enables through the one disableLock used.
        if (mLock == null) mLock = mKeyGuardManager.newKeyguardLock("keyguard");
        mLock.disableKeyguard();
    }

    public void allowLocking(){


    }
    /**
     * If enableLock runs before disableLock, it creates the shared lock itself, so either call
     * order works without a null lock.
     */
    public void enableLock() {
        KeyguardManager mKeyGuardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        if (mLock == null) mLock = mKeyGuardManager.newKeyguardLock("keyguard");
        mLock.reenableKeyguard();
    }


    /**
     * EXTRA_EMAIL takes a String array, so the single address is wrapped in a one-element array;
     * the chooser lets the user pick which app sends it.
     */
    public void sendMail(String address, String body){

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BabeMagnet Is Da Balls!");
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        startActivity(Intent.createChooser(emailIntent, "Send mail..."));

    }

    public void storeBoolean(String name, boolean value){
        // All store and get methods share this one preferences file in private mode; commit
        // writes it synchronously.
        SharedPreferences settings = getSharedPreferences("MTSAndroidApps2013Free", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, value);
        // Commit the edits!
        editor.commit();
    }
    public void storeString(String name, String value){
        SharedPreferences settings = getSharedPreferences("MTSAndroidApps2013Free", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, value);
        // Commit the edits!
        editor.commit();

    }
    public void storeInt(String name, int value){
        SharedPreferences settings = getSharedPreferences("MTSAndroidApps2013Free", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, value);
        // Commit the edits!
        editor.commit();

    }
    public boolean getBoolean(String name){
        // Restore preferences
        SharedPreferences settings = getSharedPreferences("MTSAndroidApps2013Free", MODE_PRIVATE);

        // Missing keys fall back to false here, to an empty string in getString and to 0 in
        // getInt, so a first run reads those defaults.
        return settings.getBoolean(name, false);
    }
    public String getString(String name){
        // Restore preferences
        SharedPreferences settings = getSharedPreferences("MTSAndroidApps2013Free", MODE_PRIVATE);

        return settings.getString(name, "");
    }
    public int getInt(String name){
        // Restore preferences
        SharedPreferences settings = getSharedPreferences("MTSAndroidApps2013Free", MODE_PRIVATE);

        return settings.getInt(name, 0);
    }
    /**
     * Always returns false; the view changes are posted to the UI thread, so they take effect
     * after this method has returned.
     */
    public boolean hideAdds(){

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                adView.setVisibility(View.GONE);
                adView.setVisibility(View.INVISIBLE);
                adView.setEnabled(false);
            }
        });
        return false;
    }
    public boolean showAdds(){

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                adView.setVisibility(View.VISIBLE);
                adView.setEnabled(true);
            }
        });
        return false;
    }



    /**
     * tolaunch is parsed as a Uri and opened with ACTION_VIEW by whichever app handles it; the
     * method always returns false.
     */
    public boolean launchMarket(String tolaunch){

        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(tolaunch));
        startActivityForResult(goToMarket, 21051985);
        return false;
    }


    @Override
    public void startActivity(){


    }


    /**
     * The share text travels to the ShareFB activity under the extra key facebookMessage.
     */
    @Override
    public void shareFB(){
        Intent postOnFacebookWallIntent = new Intent(this, ShareFB.class);
        postOnFacebookWallIntent.putExtra("facebookMessage", "Check out 'Snowden Run 3D' and help Edward run through 3 infinite episodes and avoid Guantanamo! https://play.google.com/store/apps/details?id=com.rp.snowrun");
        startActivity(postOnFacebookWallIntent);
    }

    /**
     * ShareTW is started with no extras.
     */
    @Override
    public void shareTW(){
        Intent postOnTwitterIntent = new Intent(this, ShareTW.class);
        startActivity(postOnTwitterIntent);
    }
}
