/*
 * Lists the wonders read from the wonder.json asset and opens a detail screen for the one that is
 * tapped. onCreateView fills array_wonder through add_array, which parses the text that
 * loadJSONFromAsset loads. It then attaches a vertical list whose adapter shows each wonder's name
 * with a country label and an image chosen by its code. A tap, when Inter reports a connection,
 * writes the wonder's name, latitude and longitude into RiverFragment.array_river_detail at
 * indices 0, 1 and 2, the order MapFragment1.Showmap reads. RiverDetailActivity is then started
 * from the callback given to Inter's displayInterstitial.
 */
package com.jalrator.worldmap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WondersFragment extends Fragment {
    RecyclerView rv;
    /**
     * Refilled from the asset on every onCreateView; because add_array clears it first, recreating
     * the view does not duplicate entries.
     */
    ArrayList<Model> array_wonder = new ArrayList<>();


    public WondersFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wonder, container, false);
        rv = view.findViewById(R.id.recyclerview);
        // Must run before setupRecyclerView so the adapter sees the parsed wonders; the adapter
        // keeps this same list.
        add_array();

        setupRecyclerView(rv);
        return view;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new WonderRecyclerViewAdapter(getActivity(), array_wonder));
    }

    public static class WonderRecyclerViewAdapter
            extends RecyclerView.Adapter<WonderRecyclerViewAdapter.ViewHolder> {

        /**
         * Scratch holder for the theme lookup in the constructor; only its resourceId is kept, in
         * mBackground.
         */
        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        private ArrayList<Model> mValues;

        Context context;


        /**
         * Also keeps the context, which is used to load drawables in onBindViewHolder and to check
         * connectivity on clicks.
         */
        public WonderRecyclerViewAdapter(Context context, ArrayList<Model> items) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
            this.context = context;
            mBackground = mTypedValue.resourceId;
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wonder_item, parent, false);
            view.setBackgroundResource(mBackground);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final Model st = mValues.get(position);
            holder.mTextName.setText(st.getName());
            // The code selects both the country name and the image. A code not listed here leaves
            // the text and image of whichever wonder the recycled holder showed before.
            if (st.getCode().equals("IN")) {
                holder.mTextCountry.setText("India");
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wonder_taj_img));
            } else if (st.getCode().equals("EG")) {
                holder.mTextCountry.setText("Egypt");
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wonder_pyramid_img));
            } else if (st.getCode().equals("IT")) {
                holder.mTextCountry.setText("Italy");
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wonder_colosseum_img));
            } else if (st.getCode().equals("MX")) {
                holder.mTextCountry.setText("Mexico");
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wonder_chichen_img));
            } else if (st.getCode().equals("PE")) {
                holder.mTextCountry.setText("Peru");
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wonder_machu_img));
            } else if (st.getCode().equals("BR")) {
                holder.mTextCountry.setText("Brazil");
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wonder_christ_img));
            } else if (st.getCode().equals("JO")) {
                holder.mTextCountry.setText("Jordan");
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wonder_petra_img));
            } else if (st.getCode().equals("CN")) {
                holder.mTextCountry.setText("China");
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wonder_wall_china_img));
            } else if (st.getCode().equals("FR")) {
                holder.mTextCountry.setText("France");
                holder.mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.wonder_eiffel_tower_img));
            }

            // The listener captures the position at bind time and reads mValues at that index when
            // the row is clicked.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    if (!Inter.isInternetOn(context)) {
                        Inter.alert(context);
                    } else {

                        // Cleared first so the three adds land at exactly indices 0, 1 and 2,
                        // where Showmap reads the name, latitude and longitude. Latitude and
                        // longitude stay strings here and are parsed there.
                        RiverFragment.array_river_detail.clear();

                        RiverFragment.array_river_detail.add(0, mValues.get(position).getName());
                        RiverFragment.array_river_detail.add(1, mValues.get(position).getLat());
                        RiverFragment.array_river_detail.add(2, mValues.get(position).getLng());

                        // The detail activity starts only when Inter calls callbackCall, using the
                        // context of the clicked view rather than the adapter's field.
                        Inter.getInstance().displayInterstitial(context, new Inter.MyCallback() {
                            @Override
                            public void callbackCall() {
                                Context context = v.getContext();
                                Intent intentDetail = new Intent(context, RiverDetailActivity.class);
                                context.startActivity(intentDetail);
                            }
                        });

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Follows the number of parsed wonders rather than a fixed count.
            return mValues.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final ImageView mImageView;
            public final TextView mTextName;
            public final TextView mTextCountry;
            public String mBoundString;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mImageView = view.findViewById(R.id.img_wonder);
                mTextName = view.findViewById(R.id.txt_name);
                mTextCountry = view.findViewById(R.id.txt_country);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + mTextName.getText();
            }
        }

    }

    /**
     * Clears array_wonder, then appends one Model per element of the top-level "wonder" array, in
     * file order. Every element needs name, lat, lng, continent and code. A JSONException from a
     * missing key or unparsable text ends the loop, leaving in the list the wonders added before
     * it.
     */
    public void add_array() {
        try {
            array_wonder.clear();
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            // fetch JSONArray named wonder
            JSONArray m_jArry = obj.getJSONArray("wonder");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                // The name is logged before the remaining keys are read, so it appears in the log
                // even when a later key of the same element is missing.
                Log.d("Details-->", jo_inside.getString("name"));
                String name = jo_inside.getString("name");
                String lat = jo_inside.getString("lat");
                String lng = jo_inside.getString("lng");
                String continent = jo_inside.getString("continent");
                String code = jo_inside.getString("code");


                Model wonder = new Model();
                wonder.setName(name);
                wonder.setLat(lat);
                wonder.setLng(lng);
                wonder.setContinent(continent);
                wonder.setCode(code);

                array_wonder.add(wonder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole wonder.json asset into a byte buffer sized by available(), using a single
     * read call, and decodes it as UTF-8. Returns null when opening or reading throws IOException.
     * The fragment must be attached, since the asset is opened through getActivity().
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("wonder.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
