package com.eltarex.android.eduapp21;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{

	// unity
	protected UnityPlayer mUnityPlayer;

    EltarexAdUnity eltarexAd;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The no-title feature must be requested before super.onCreate and setContentView, or the
        // window throws because features can no longer be changed once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        // The setting defaults to true, so fullscreen is applied unless the Unity build explicitly
        // turns hide_status_bar off.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must contain id_ll and ads, since both lookups below cast their result
        // without a null check.
        setContentView(R.layout.main);

		// unity
		LinearLayout ll = findViewById(R.id.id_ll);
		ll.addView(mUnityPlayer, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //ads
        FrameLayout ads= findViewById(R.id.ads);
        // The ad object is created after the layout is set, because it is handed the ads frame
        // found in that layout.
        eltarexAd = new EltarexAdUnity(this,this,ads);
        eltarexAd.start();

        // firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //focus
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //get tracker applicaion
        Tracker t = ((MyApplication) getApplication()).getTracker();
        //SetName
        t.setScreenName("Main");
        //send view
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    // Quit Unity
    @Override
    protected void onDestroy ()
    {
        // Unity is quit before the activity is torn down, and eltarexAd is destroyed afterwards;
        // onPause and onResume must never run after this point, because the field is nulled.
        mUnityPlayer.quit();
        super.onDestroy();
        eltarexAd.destroy();
        eltarexAd =null;
    }

    // Pause Unity
    @Override
    protected void onPause()
    {
        super.onPause();
        // Ads are stopped before Unity pauses, and on resume Unity restarts first, so the two
        // always mirror each other around the player.
        eltarexAd.stop();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        eltarexAd.resume();
    }

    // Pass configuration changes on to Unity.
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Unity only receives focus changes through this call; without it the player keeps the
        // focus state it had at start and may not resume rendering or input after a dialog or the
        // ad takes focus.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Multiple key events are injected straight into Unity.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events are sent straight to Unity here; other actions go through
        // normal dispatch and reach onKeyDown or onKeyUp if no view consumes them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * These callbacks send an empty message to the AdmobListener object; a Unity scene without
     * that object gets nothing.
     */
    public void sendMessageAdmobInterstitialLoaded() {
        UnityPlayer.UnitySendMessage("AdmobListener","AdmobInterstitialLoaded","");
    }

    public void sendMessageAdmobInterstitialFailed() {
        UnityPlayer.UnitySendMessage("AdmobListener","AdmobInterstitialFailed","");
    }

    public void sendMessageAdmobInterstitialClosed(){
        UnityPlayer.UnitySendMessage("AdmobListener","AdmobInterstitialClosed","");
    }


    /**
     * Each banner open is logged as a purchase with a fixed value of 10 JPY, so ten opens appear
     * as 100 JPY in Firebase.
     */
    public void sendMessageAdmobOpened(){
        // Log the opened banner to Firebase
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Banner");
        bundle.putString("currency", "JPY");
        bundle.putDouble("value", 10);
        mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle);
    }

    public void sendMessageAdmobInterstitialOpened(){
        // Log the opened interstitial to Firebase
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Interstitial");
        bundle.putString("currency", "JPY");
        bundle.putDouble("value", 10);
        mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle);
    }


    /**
     * Only a language code of exactly "ja" selects Japanese text; every other locale gets English.
     */
    public void showRateDialog() {
        //use Japanese text for a Japanese locale
        boolean isJp = getResources().getConfiguration().locale.getLanguage().equals("ja");

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle(isJp?"コロコロンの評価のお願い":"Rate Alphabet monsters");

        // Setting Dialog Message
        alertDialog.setMessage(isJp?"いつも遊んでいただきありがとうございます。コロコロンの評価にご協力ください。評価は簡単に完了します。\nご協力お願いいたします。":"If you enjoy using Alphabet monsters, would you mind taking a moment to rate it? It wont' take more than a minute.\nThanks for your support!");

        // on pressing Rate button
        alertDialog.setPositiveButton(isJp?"評価する":"Rate It Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The market: scheme needs a store app to handle it; with none installed, the store
                // page is not opened, and PleaseNow is still sent.
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(EltarexAdDefUnity.GooglePlayURL));
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("PleaseListener", "PleaseNow", "");
            }
        });

        // on pressing Later button
        alertDialog.setNeutralButton(isJp?"あとでする":"Remind Me Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UnityPlayer.UnitySendMessage("PleaseListener", "PleaseRater", "");
            }
        });
        // on pressing Never button
        alertDialog.setNegativeButton(isJp?"評価しない":"No,Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UnityPlayer.UnitySendMessage("PleaseListener", "PleaseNever", "");
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Any of the three arguments may be passed through as given; the tracker comes from
     * MyApplication, so the application class must be MyApplication or the cast fails.
     */
    public void postAnalyticsEvent(String category,String action,String label) {

        // get tracker instance
        Tracker t = ((MyApplication) getApplication()).getTracker();
        // build and send the event
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

    }
}
