/*
 * Shows one country's facts as a fixed list of 17 rows: three section headers and fourteen label
 * and value rows, with the values taken from CountryFragment.array_country_detail. onCreateView
 * inflates the layout and hands its RecyclerView to setupRecyclerView. That method attaches a
 * vertical LinearLayoutManager and a FactRecyclerViewAdapter over the shared list. The adapter
 * keeps a reference to that list and reads it only when rows are bound, so the list must be filled
 * before the rows appear.
 */
package com.jalrator.worldmap;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FactFragment extends Fragment {
    RecyclerView rv;

    public FactFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fact, container, false);
        rv = view.findViewById(R.id.recyclerview);
        setupRecyclerView(rv);
        return view;

    }

    /**
     * The adapter gets the hosting activity as its context and resolves the row background from
     * that activity's theme, so this has to run while the fragment is attached, as it does when
     * called from onCreateView.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        recyclerView.setAdapter(new FactRecyclerViewAdapter(getActivity(), CountryFragment.array_country_detail));

    }

    /**
     * Maps each fixed position to either a header text or a label plus one entry of the given
     * list. The position alone decides what is shown, so the order of the list is the contract
     * with whatever fills it.
     */
    public static class FactRecyclerViewAdapter
            extends RecyclerView.Adapter<FactRecyclerViewAdapter.ViewHolder> {

        /**
         * Scratch holder for the theme lookup in the constructor; only its resourceId is kept, in
         * mBackground.
         */
        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        private ArrayList<String> mValues;

        Context context;


        /**
         * Resolves selectableItemBackground from the context's theme once, so every row created
         * later gets the same drawable id. The items list needs at least 28 entries, since binding
         * reads indices up to 27.
         */
        public FactRecyclerViewAdapter(Context context, ArrayList<String> items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
            this.context = context;
            mBackground = mTypedValue.resourceId;
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fact_item, parent, false);
            // Set only at creation, because binding never changes the root view's background; only
            // the inner rl_sub layout is recoloured for each position.
            view.setBackgroundResource(mBackground);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            // Rows 0, 9 and 14 are section headers, the rest are value rows
            if (position == 0 || position == 9 || position == 14) {
                // Every holder carries both cards, so toggling their visibility lets one layout
                // and one view type serve both headers and value rows. A recycled holder must
                // therefore have both visibilities set on every bind.
                holder.mCardMain.setVisibility(View.VISIBLE);
                holder.mCardSub.setVisibility(View.GONE);

            } else {
                holder.mCardMain.setVisibility(View.GONE);
                holder.mCardSub.setVisibility(View.VISIBLE);
                holder.mRelSub.setBackgroundResource(0);
            }

            // Values are not read in list order. For example, position 1 shows index 17 and
            // position 5 shows index 15. Across all positions the indices read are 10 and 15 to
            // 27, and positions 9 and 14 read nothing.
            if (position == 0) {
                // Header rows set only mTextMain. The sub texts keep whatever a previous bind left
                // in them, which does not show because card_sub is hidden.
                holder.mTextMain.setText("Demographics");
            } else if (position == 1) {
                holder.mTextSub.setText("Life Expectancy");
                holder.mTextSubValue.setText(mValues.get(17));
            } else if (position == 2) {
                // Value rows 2, 4, 6, 8, 11, 13 and 16 set a white background. The other value rows
                // are reset to none above, as a recycled holder may have been white.
                holder.mRelSub.setBackgroundColor(Color.WHITE);
                holder.mTextSub.setText("Medium Age");
                holder.mTextSubValue.setText(mValues.get(18));
            } else if (position == 3) {
                holder.mTextSub.setText("Birth Rate");
                holder.mTextSubValue.setText(mValues.get(19));
            } else if (position == 4) {
                holder.mRelSub.setBackgroundColor(Color.WHITE);
                holder.mTextSub.setText("Death Rate");
                holder.mTextSubValue.setText(mValues.get(20));
            } else if (position == 5) {
                holder.mTextSub.setText("Population");
                holder.mTextSubValue.setText(mValues.get(15));
            } else if (position == 6) {
                holder.mRelSub.setBackgroundColor(Color.WHITE);
                holder.mTextSub.setText("Sex Ratio");
                holder.mTextSubValue.setText(mValues.get(21));
            } else if (position == 7) {
                holder.mTextSub.setText("Literacy");
                holder.mTextSubValue.setText(mValues.get(22));
            } else if (position == 8) {
                holder.mRelSub.setBackgroundColor(Color.WHITE);
                holder.mTextSub.setText("Area");
                holder.mTextSubValue.setText(mValues.get(10));
            } else if (position == 9) {
                holder.mTextMain.setText("Transportation");
            } else if (position == 10) {
                holder.mTextSub.setText("Roadways");
                holder.mTextSubValue.setText(mValues.get(23));
            } else if (position == 11) {
                holder.mRelSub.setBackgroundColor(Color.WHITE);
                holder.mTextSub.setText("Railways");
                holder.mTextSubValue.setText(mValues.get(24));
            } else if (position == 12) {
                holder.mTextSub.setText("Airports");
                holder.mTextSubValue.setText(mValues.get(25));
            } else if (position == 13) {
                holder.mRelSub.setBackgroundColor(Color.WHITE);
                holder.mTextSub.setText("Waterways");
                holder.mTextSubValue.setText(mValues.get(26));
            } else if (position == 14) {
                holder.mTextMain.setText("Economy");
            } else if (position == 15) {
                holder.mTextSub.setText("GDP");
                holder.mTextSubValue.setText(mValues.get(16));
            } else if (position == 16) {
                holder.mRelSub.setBackgroundColor(Color.WHITE);
                holder.mTextSub.setText("GDP per capita");
                holder.mTextSubValue.setText(mValues.get(27));
            }

        }

        @Override
        public int getItemCount() {
            // Fixed at 17 to match positions 0 to 16 in onBindViewHolder, whatever the list's
            // size. Adding a row means changing both this count and the branch chain.
            return 17;
        }

        /**
         * Looks up the row's views by id once, when the holder is created, so binding never
         * searches the view tree.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mTextMain;
            public final TextView mTextSub;
            public final TextView mTextSubValue;
            public final CardView mCardMain;
            public final CardView mCardSub;
            public final RelativeLayout mRelSub;
            public String mBoundString;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                mTextMain = view.findViewById(R.id.txt_header);
                mTextSub = view.findViewById(R.id.txt_sub);
                mTextSubValue = view.findViewById(R.id.txt_sub_value);

                mCardMain = view.findViewById(R.id.card_header);
                mCardSub = view.findViewById(R.id.card_sub);
                mRelSub = view.findViewById(R.id.rl_sub);
            }

            @Override
            public String toString() {
                // Includes the header text even for value rows, where that text may be left over
                // from an earlier header bind.
                return super.toString() + " '" + mTextMain.getText();
            }
        }
    }
}
