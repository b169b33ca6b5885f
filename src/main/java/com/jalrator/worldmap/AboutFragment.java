/*
 * Shows the details of the country most recently tapped in the country list: a header with flag,
 * name, capital and continent, followed by a twelve-row list of labelled values. Every value is
 * read by index from the static CountryFragment.array_country_detail, which the list's click
 * handler fills with 28 strings in a fixed order. This fragment only reads that list, so the index
 * order written in CountryFragment is the contract both sides must keep.
 */
package com.jalrator.worldmap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AboutFragment extends Fragment {
    ImageView mImageFlag;
    TextView mTextCountry;
    TextView mTextCapital;
    TextView mTextContinent;
    RecyclerView rv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The container is passed only for layout parameters; attachToRoot is false because the
        // returned view is attached by the fragment manager.
        View view = inflater.inflate(R.layout.fragment_about, viewGroup, false);


        //Initialize
        mImageFlag = view.findViewById(R.id.flag);
        mTextCountry = view.findViewById(R.id.country);
        mTextCapital = view.findViewById(R.id.capital);
        mTextContinent = view.findViewById(R.id.continent);
        rv = view.findViewById(R.id.recyclerview);

        // The flag file name comes from index 1, the country code, so a code of "FR" opens
        // "flag/FR.png"; a missing asset throws IOException, which is caught, and the flag view
        // keeps whatever the layout gave it.
        try {
            InputStream flag = getActivity().getAssets().open("flag/" + CountryFragment.array_country_detail.get(1) + ".png");
            mImageFlag.setImageDrawable(Drawable.createFromStream(flag, null));// Read image from asset
            flag.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Indices 0, 3 and 12 hold name, capital and continent; the list must already be filled,
        // because an empty or short list makes get throw IndexOutOfBoundsException here or in the
        // adapter, which reads up to index 15.
        mTextCountry.setText(CountryFragment.array_country_detail.get(0));
        mTextCapital.setText(CountryFragment.array_country_detail.get(3));
        mTextContinent.setText(CountryFragment.array_country_detail.get(12));
        setupRecyclerView(rv);
        return view;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter receives the same static list object rather than a snapshot, so it shows
        // whatever that list holds when rows are bound.
        recyclerView.setAdapter(new CountryDetailRecyclerViewAdapter(getActivity(), CountryFragment.array_country_detail));
    }

    /**
     * Turns a fixed set of twelve detail fields into rows, each pairing a hard-coded label with
     * one string from the detail list.
     */
    public static class CountryDetailRecyclerViewAdapter
            extends RecyclerView.Adapter<CountryDetailRecyclerViewAdapter.ViewHolder> {
        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        private ArrayList<String> mValues;
        Context context;

        public CountryDetailRecyclerViewAdapter(Context context, ArrayList<String> items) {
            // The theme's selectableItemBackground is resolved once here and only its resource id
            // is kept, so each row inflated later gets the theme's touch-feedback background
            // without resolving the attribute again.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
            this.context = context;
            mBackground = mTypedValue.resourceId;
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.country_detail_item, parent, false);
            view.setBackgroundResource(mBackground);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Positions do not follow list order: for example, position 7 "Area" reads index 10
            // and position 8 "Border" reads index 9, while position 9 reads index 11, which the
            // click handler fills from getPhone; any position above 11 would leave the row's text
            // unset.
            if (position == 0) {
                holder.mTextMain.setText("Official Name");
                holder.mTextSub.setText(mValues.get(2));
            } else if (position == 1) {
                holder.mTextMain.setText("Alternative Name");
                holder.mTextSub.setText(mValues.get(4));
            } else if (position == 2) {
                holder.mTextMain.setText("Region");
                holder.mTextSub.setText(mValues.get(5));
            } else if (position == 3) {
                holder.mTextMain.setText("Sub Region");
                holder.mTextSub.setText(mValues.get(6));
            } else if (position == 4) {
                holder.mTextMain.setText("Currency");
                holder.mTextSub.setText(mValues.get(13));
            } else if (position == 5) {
                holder.mTextMain.setText("Languages");
                holder.mTextSub.setText(mValues.get(14));
            } else if (position == 6) {
                holder.mTextMain.setText("Population");
                holder.mTextSub.setText(mValues.get(15));
            } else if (position == 7) {
                holder.mTextMain.setText("Area");
                holder.mTextSub.setText(mValues.get(10));
            } else if (position == 8) {
                holder.mTextMain.setText("Border");
                holder.mTextSub.setText(mValues.get(9));
            } else if (position == 9) {
                holder.mTextMain.setText("Country Code");
                holder.mTextSub.setText(mValues.get(11));
            } else if (position == 10) {
                holder.mTextMain.setText("Latitude");
                holder.mTextSub.setText(mValues.get(7));
            } else if (position == 11) {
                holder.mTextMain.setText("Longitude");
                holder.mTextSub.setText(mValues.get(8));
            }
        }

        @Override
        public int getItemCount() {
            // Must stay equal to the number of branches in onBindViewHolder, so adding a row means
            // changing both places.
            return 12;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mTextMain;
            public final TextView mTextSub;
            public String mBoundString;

            public ViewHolder(View view) {
                super(view);
                mView = view;

                mTextMain = view.findViewById(R.id.txt_main);
                mTextSub = view.findViewById(R.id.txt_sub);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + mTextMain.getText();
            }
        }
    }
}
