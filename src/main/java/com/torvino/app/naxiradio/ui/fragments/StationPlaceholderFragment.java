package com.torvino.app.naxiradio.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvino.app.naxiradio.data.DataContainer;
import com.htf.naxi.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class StationPlaceholderFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; pass
     * data through newInstance().
     */
    public StationPlaceholderFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_pager_station_placeholder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Arguments must come from newInstance(); without them getArguments() is null and this
        // throws. The position indexes
        // DataContainer's station list.
        int position = bundle.getInt(ARG_SECTION_NUMBER);

        ImageView stationLogoIV = view.findViewById(R.id.player_section_logoIV);
        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this)
                .load(DataContainer.getStation(position).logoResourceLocation)
                .into(stationLogoIV);
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static StationPlaceholderFragment newInstance(int sectionNumber) {
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        StationPlaceholderFragment stationPlaceholderFragment =
                new StationPlaceholderFragment();

        stationPlaceholderFragment.setArguments(args);
        return stationPlaceholderFragment;
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class StationSectionAdapter extends FragmentPagerAdapter {

        public StationSectionAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The page index is used directly as the station index.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return StationPlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // One page per station in DataContainer.
            return DataContainer.getStationList().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get no title instead of an index error.
            if (position >= 0 && position < DataContainer.getStationList().size()) {
                return DataContainer.getStation(position).name;
            }
            return null;
        }
    }
}
