/*
 * Fills the station list, then on each start checks connectivity. When online, it registers for
 * the list callback and triggers a now-playing check; when offline, it shows a dialog to retry,
 * cancel, or open Wi-Fi settings. Each resume loads the favorites on a background thread. A list
 * response opens MainActivity and finishes, whatever the success counts; the callback is
 * unregistered only in onDestroy.
 */
package com.torvino.app.naxiradio.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.torvino.app.naxiradio.data.DataContainer;
import com.torvino.app.naxiradio.data.FavoritesManager;
import com.torvino.app.naxiradio.data.NowPlayingManager;
import com.torvino.app.naxiradio.utils.MyUtils;
import com.htf.naxi.R;

import java.util.ArrayList;

/**
 * Splash {@code Activity} of the Application. It sets up the station list, loads the
 * now-playing info and then opens {@code MainActivity}; when offline it offers to retry.
 */

public class SplashActivity extends Activity implements NowPlayingManager.ListResponseCallback{

    private final String LOG_TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Lets AppCompat load vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Fills the station list in onCreate, before onStart starts the now-playing check.
        DataContainer.setStationList();

    }

    @Override
    protected void onStart(){

        super.onStart();

        // Runs on every start, so coming back from the Wi-Fi settings screen retries
        // automatically.
        loadNowPlaying();
    }

    @Override
    protected void onResume(){

        super.onResume();

        setAsyncConverter();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Unregistering here rather than in onStop keeps the callback active while the activity
        // sits behind another screen.
        NowPlayingManager.getInstance(getApplicationContext()).unregisterListChecking(this);
    }

    private void setAsyncConverter(){

        // Loads the favorite list off the main thread.
        new Thread(new Runnable(){
            @Override
            public void run(){

                FavoritesManager.getInstance().getFavoriteList(getApplicationContext());
            }
        }).start();
    }

    @Override
    public void onListResponse(ArrayList<Integer> listIndexesResults, int success, int failed) {

        // Failures are only logged; the app still proceeds. For example, 3 successes and 3
        // failures log an error and open MainActivity.
        if (success <= failed)
            Log.e(LOG_TAG, "There might be problem getting NowPlaying songs (" + success + " successes, " + failed + " errors)");

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void loadNowPlaying(){

        // Called again by the retry button and on each onStart, so connectivity is checked each
        // time.
        if (MyUtils.isOnline(getApplicationContext())) {

            NowPlayingManager.getInstance(getApplicationContext()).registerListChecking(this);
            NowPlayingManager.getInstance(getApplicationContext()).checkNow();

        } else
            noInternetDialog();
    }

    private void noInternetDialog(){

        new AlertDialog.Builder(this).setTitle(R.string.dialog_connection_error).
                setMessage(R.string.dialog_connection_error_message).
                setPositiveButton(R.string.dialog_try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Retries immediately; if still offline, a new dialog is shown.
                        loadNowPlaying();
                    }
                }).
                setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        finish();
                    }
                }).
                setNeutralButton(R.string.dialog_network_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // This activity stays underneath; returning to it runs onStart, which
                        // calls loadNowPlaying again.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                }).
                setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        // Dismissing the dialog with Back closes the splash, the same as Cancel.
                        finish();
                    }
                }).
                show();
    }
}
