/*
 * Routes every navigation, dialog, intent and toast through the one BaseActivity it holds: its
 * fragment manager, its startActivity and its context. The container forms build the fragment here
 * and pick tab or screen behaviour, while the forms without a container hand the same request to
 * the host, which builds it with its own container. Share, URL and settings leave the fragment
 * stack and start activities instead.
 */
package cubes.naxiplay.screens.common.screen_navigator;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cubes.naxiplay.screens.common.BaseActivity;
import cubes.naxiplay.screens.common.ShowFragmentListener;
import cubes.naxiplay.screens.favorites.FavoritesFragment;
import cubes.naxiplay.screens.home.HomeFragment;
import cubes.naxiplay.screens.mojih50.Mojih50Fragment;
import cubes.naxiplay.screens.player.PlayerFragment;
import cubes.naxiplay.screens.podcasts.PodcastsFragment;
import cubes.naxiplay.screens.quiz.QuizFragment;
import cubes.naxiplay.screens.rewards.RewardsFragment;
import cubes.naxiplay.screens.search.SearchFragment;
import cubes.naxiplay.screens.settings.SettingsActivity;
import cubes.naxiplay.screens.single_podcast.SinglePodcastFragment;
import cubes.naxiplay.screens.single_reward.ParticipateDialog;
import cubes.naxiplay.screens.single_reward.SingleRewardFragment;

import naxi.core.data.source.remote.networking.model.Gift;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;

/**
 * Opens screens on the activity it was built for. The forms that take a container put the fragment
 * into it: tabs replace the content with no back stack entry, other screens are added to the back
 * stack. The forms without a container ask the host's ShowFragmentListener, which holds the
 * container and the config.
 */
public class ScreenNavigator {

    /**
     * Fixed at construction; every method here acts on this activity, so one instance serves one
     * activity.
     */
    private final BaseActivity mActivity;

    public ScreenNavigator(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Cast on each use, not in the constructor, because not every host (SettingsActivity) is a
     * ShowFragmentListener.
     */
    private ShowFragmentListener getShowFragmentListener() {
        // Calling any form without a container from a host that does not implement
        // ShowFragmentListener throws ClassCastException here.
        return (ShowFragmentListener) mActivity;
    }

    private FragmentManager getFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    /**
     * A tab starts from an empty back stack, so back from a tab never returns to a screen opened
     * from another tab.
     */
    private void showTab(View container, Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        // popBackStack is asynchronous, but it is queued before the commit below, so the pop
        // finishes before the tab's fragment replaces the content.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(container.getId(), fragment)
                .commit();
    }

    private void showScreen(View container, Fragment fragment) {
        // The container must carry a view id in the activity's layout, since replace targets the
        // id; back then reverses this replace and restores the previous fragment.
        getFragmentManager().beginTransaction()
                .replace(container.getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    public void showHomeFragment(View container, RemoteConfigModel remoteConfigModel) {
        showTab(container, HomeFragment.newInstance(remoteConfigModel));
    }

    public void showPodcastFragment(View container, RemoteConfigModel remoteConfigModel) {
        showTab(container, PodcastsFragment.newInstance(remoteConfigModel));
    }

    public void showRewardsFragment(View container) {
        showTab(container, RewardsFragment.newInstance());
    }

    public void showQuizFragment(View container) {
        showTab(container, QuizFragment.newInstance());
    }

    public void showPlayerFragment(View container, Station station, StationType stationType, RemoteConfigModel remoteConfigModel) {
        // Player, single podcast, Mojih50, single reward, search and favorites all go on the back
        // stack, unlike the four tabs above.
        showScreen(container, PlayerFragment.newInstance(station, stationType, remoteConfigModel));
    }

    public void showSinglePodcast(View container, Podcast podcast, RemoteConfigModel remoteConfigModel) {
        showScreen(container, SinglePodcastFragment.newInstance(podcast, remoteConfigModel));
    }

    public void showMojih50(View container, RemoteConfigModel remoteConfigModel) {
        showScreen(container, Mojih50Fragment.newInstance(remoteConfigModel));
    }

    public void showSingleReward(View container, Gift gift) {
        showScreen(container, SingleRewardFragment.newInstance(gift));
    }

    public void showSearchFragment(View container, RemoteConfigModel remoteConfigModel) {
        showScreen(container, SearchFragment.newInstance(remoteConfigModel));
    }

    public void showFavoritesFragment(View container, RemoteConfigModel remoteConfigModel) {
        showScreen(container, FavoritesFragment.newInstance(remoteConfigModel));
    }

    /**
     * Same name as the container form; this one lets the host choose the container and supply the
     * config.
     */
    public void showPlayerFragment(Station station, StationType stationType) {
        getShowFragmentListener().showPlayerFragment(station, stationType);
    }

    public void showSinglePodcastFragment(Podcast podcast) {
        getShowFragmentListener().showSinglePodcastFragment(podcast);
    }

    public void showMojih50Fragment() {
        getShowFragmentListener().showMojih50Fragment();
    }

    public void showSearchFragment() {
        getShowFragmentListener().showSearchFragment();
    }

    public void showFavoritesFragment() {
        getShowFragmentListener().showFavoritesFragment();
    }

    public void hideSoftKeyboard() {
        getShowFragmentListener().hideSoftKeyboard();
    }

    public void showParticipatePopup(String giftId) {
        // Shown through the activity's fragment manager under a fixed tag, so it is not tied to
        // any one fragment's child manager.
        ParticipateDialog.newInstance(giftId).show(getFragmentManager(), "ParticipateDialog");
    }

    public void openSettings() {
        // Starts a separate activity rather than a fragment, so the back stack above is not
        // touched.
        mActivity.startActivity(new Intent(mActivity, SettingsActivity.class));
    }

    /**
     * The activity's own back, so MainActivity's override (back stack, exit dialog, back to HOME)
     * runs; in SettingsActivity it finishes.
     */
    public void onBackClick() {
        mActivity.onBackPressed();
    }

    public void share(String text) {
        // Plain-text send intent; the null title in createChooser shows the system's default
        // chooser each time.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        mActivity.startActivity(Intent.createChooser(intent, null));
    }

    public void openUrl(String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the parsed
        // URI.
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void showToast(String message) {
        // The activity is the context, so the toast uses the activity's theme.
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    public void showOnFailMessage() {
        showToast("Došlo je do greške, pokušajte ponovo");
    }
}
