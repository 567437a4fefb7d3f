/*
 * Renders one episode row and turns its touches into listener calls for a row tap, a play/pause
 * tap and a seek. The seek bar works in whole seconds while episode progress is in milliseconds,
 * so values are divided or multiplied by 1000 where they cross. A tracking flag, set while the
 * user drags, stops incoming binds from redrawing the row, so the thumb is not pulled back
 * mid-drag.
 */
package cubes.naxiplay.screens.single_podcast.view.rv;

import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import cubes.naxiplay.R;
import cubes.naxiplay.databinding.RvItemEpisodeBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.common.Tools;
import naxi.core.domain.model.Episode;

public class EpisodeRvItemView extends BaseRvItemView<RvItemEpisodeBinding, RvListener>
        implements RvItemView<RvItemEpisodeBinding,RvListener>{

    private boolean tracking;
    private Episode mData;

    public EpisodeRvItemView(RvItemEpisodeBinding b) {
        super(b);

        // Both click handlers read mData when tapped, so they report whichever episode was bound
        // last.
        b.getRoot().setOnClickListener(view -> getListener().onEpisodeClick(mData));
        b.play.setOnClickListener(view -> getListener().onPlayPauseClick(mData));

        b.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During a drag the label previews the chosen position; for example, thumb value
                // 125 is passed on as 125000 ms.
                if (fromUser)
                    b.duration.setText(Tools.getDurationMMss(progress * 1000L));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Tools.log("onStartTrackingTouch");
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tools.log("onStopTrackingTouch");
                tracking = false;
                // Converts seconds back to milliseconds for the listener, so a thumb at 90 seeks
                // to 90000.
                getListener().seekTo(seekBar.getProgress() * 1000);
            }
        });
    }

    @Override
    public void bindEpisode(Episode data) {
        // mData is stored before the tracking check, so clicks still use the newest episode even
        // when the redraw is skipped.
        this.mData = data;
        if (tracking) return;
        RvItemEpisodeBinding b = getViewBinding();
        b.title.setText(data.name);

        // The active episode shows elapsed time, since progress is already in ms. Other episodes
        // show their total length, with duration in seconds scaled by 1000.
        if (data.currentActive) {
            b.duration.setText(Tools.getDurationMMss(data.progress));
        } else {
            b.duration.setText(Tools.getDurationMMss(data.duration * 1000L));
        }

        if (data.isPlaying) {
            b.play.setImageResource(R.drawable.ic_pause_circle);
            b.play.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue));
        } else {
            b.play.setImageResource(R.drawable.ic_play_circle);
            b.play.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey));
        }

        b.seekbar.setVisibility(data.currentActive ? View.VISIBLE : View.GONE);
        b.seekbar.setEnabled(data.currentActive);
        // For example, duration 300 and progress 125000 give a maximum of 300 and a thumb at 125.
        b.seekbar.setMax(data.duration);
        b.seekbar.setProgress((int)(data.progress / 1000L));
    }
}
