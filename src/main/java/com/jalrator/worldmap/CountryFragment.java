/*
 * Parses the bundled country_updated.json asset into Model objects, lists them with flag, name and
 * capital, and on a tap copies the chosen country's 28 fields into a static string list before
 * starting CountriesDetailActivity. onCreateView calls add_array, which gets the text from
 * loadJSONFromAsset and rebuilds the static array_country, then attaches an adapter that holds
 * that same list. Because both lists are static, their contents are shared with other screens and
 * depend on the order in which views are created and rows are tapped.
 */
package com.jalrator.worldmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class CountryFragment extends Fragment {

    /**
     * Rebuilt on every onCreateView; the adapter created in setupRecyclerView holds a reference to
     * this object.
     */
    public static ArrayList<Model> array_country = new ArrayList<>();
    /**
     * Filled only by a row click, in a fixed order from 0 (name) to 27 (gdp per capita); readers
     * such as AboutFragment pick fields by these positions.
     */
    public static ArrayList<String> array_country_detail = new ArrayList<>();
    public static SimpleStringRecyclerViewAdapter simpleStringRecyclerViewAdapter;
    RecyclerView rv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country, viewGroup, false);


        //Initialize
        rv = view.findViewById(R.id.recyclerview);

        // Loading runs before the adapter is attached, so the adapter's first item count already
        // sees the full list.
        add_array();
        setupRecyclerView(rv);
        return view;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new SimpleStringRecyclerViewAdapter(getActivity(), array_country));
    }

    public void add_array() {
        try {
            // Clearing first keeps repeated view creation, such as returning to this fragment,
            // from appending every country a second time.
            array_country.clear();
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            // The asset must be an object with a "countrydetail" array of objects; getString
            // throws JSONException on any missing key, which ends the loop and keeps only the
            // countries parsed before that entry.
            JSONArray m_jArry = obj.getJSONArray("countrydetail");

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                // Logs each country name under the tag "Details-->" as it is parsed.
                Log.d("Details-->", jo_inside.getString("name"));
                String name = jo_inside.getString("name");
                String code = jo_inside.getString("code");
                String official_name = jo_inside.getString("official_name");
                String capital = jo_inside.getString("capital");
                String alternative_name = jo_inside.getString("alternative_name");
                String region = jo_inside.getString("region");
                String sub_region = jo_inside.getString("sub_region");
                String lat = jo_inside.getString("lat");
                String lng = jo_inside.getString("lng");
                String border = jo_inside.getString("border");
                String area = jo_inside.getString("area");
                String phone = jo_inside.getString("phone");
                String continent = jo_inside.getString("continent");
                String currency = jo_inside.getString("currency");
                String languages = jo_inside.getString("languages");
                String population = jo_inside.getString("population");
                String gdp = jo_inside.getString("GDP");
                String life = jo_inside.getString("life");
                String age = jo_inside.getString("age");
                String birth = jo_inside.getString("birth");
                String death = jo_inside.getString("death");
                String sexratio = jo_inside.getString("sexratio");
                String literacy = jo_inside.getString("literacy");
                String roadways = jo_inside.getString("roadways");
                String railway = jo_inside.getString("railway");
                String airports = jo_inside.getString("airports");
                String waterways = jo_inside.getString("waterways");
                // Keys must match the JSON exactly, including the uppercase "GDP" and the spaces
                // in "gdp per capita".
                String gdp_per_capita = jo_inside.getString("gdp per capita");

                Model model = new Model();
                model.setName(name);
                model.setCode(code);
                model.setOfficial_name(official_name);
                model.setCapital(capital);
                model.setAlternative_name(alternative_name);
                model.setRegion(region);
                model.setSub_region(sub_region);
                model.setLat(lat);
                model.setLng(lng);
                model.setBorder(border);
                model.setArea(area);
                model.setPhone(phone);
                model.setContinent(continent);
                model.setCurrency(currency);
                model.setLanguages(languages);
                model.setPopulation(population);
                model.setGDP(gdp);
                model.setLife(life);
                model.setAge(age);
                model.setBirth(birth);
                model.setDeath(death);
                model.setSexratio(sexratio);
                model.setLiteracy(literacy);
                model.setRoadways(roadways);
                model.setRailway(railway);
                model.setAirports(airports);
                model.setWaterways(waterways);
                model.setGdp_per_capita(gdp_per_capita);
                array_country.add(model);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The buffer is sized from available() and filled by one read call, then decoded as UTF-8; on
     * IOException the stack trace is printed and null is returned instead of text.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("country_updated.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Binds each Model to a row with its flag, name and capital, and turns a tap into a filled
     * detail list plus a screen change.
     */
    public static class SimpleStringRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

        private ArrayList<Model> mValues;

        Context context;

        /**
         * Only the reference is kept, so when array_country is passed in, later changes to it show
         * up at the next count and bind.
         */
        public SimpleStringRecyclerViewAdapter(Context context, ArrayList<Model> items) {

            this.context = context;
            mValues = items;
        }

        /**
         * Copies the items into a new list, so later changes to the caller's list no longer reach
         * the adapter, then asks for every row to be rebound.
         */
        public void setlist(ArrayList<Model> items) {
            mValues = new ArrayList<>();
            mValues.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            Model st = mValues.get(position);
            holder.mTextCountry.setText(st.getName());
            holder.mTextCapital.setText(st.getCapital());
            try {
                // The flag file is chosen by the country code, as in AboutFragment; a missing
                // asset is caught and the image is left unchanged.
                InputStream flag = context.getAssets().open("flag/" + st.getCode() + ".png");
                holder.mImageView.setImageDrawable(Drawable.createFromStream(flag, null));// Read image from asset
                flag.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A new listener replaces the old one on each bind, and it reads the model at the
            // position captured when the row was bound.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When Inter.isInternetOn returns false, only Inter.alert runs and
                    // array_country_detail keeps its previous contents.
                    if (!Inter.isInternetOn(context)) {
                        Inter.alert(context);
                    } else {
                        // After the clear, each add at indexes 0 through 27 in sequence appends to
                        // the end, so the explicit indexes equal the final positions that readers
                        // rely on.
                        array_country_detail.clear();
                        array_country_detail.add(0, mValues.get(position).getName());
                        array_country_detail.add(1, mValues.get(position).getCode());
                        array_country_detail.add(2, mValues.get(position).getOfficial_name());
                        array_country_detail.add(3, mValues.get(position).getCapital());
                        array_country_detail.add(4, mValues.get(position).getAlternative_name());
                        array_country_detail.add(5, mValues.get(position).getRegion());
                        array_country_detail.add(6, mValues.get(position).getSub_region());
                        array_country_detail.add(7, mValues.get(position).getLat());
                        array_country_detail.add(8, mValues.get(position).getLng());
                        array_country_detail.add(9, mValues.get(position).getBorder());
                        array_country_detail.add(10, mValues.get(position).getArea());
                        array_country_detail.add(11, mValues.get(position).getPhone());
                        array_country_detail.add(12, mValues.get(position).getContinent());
                        array_country_detail.add(13, mValues.get(position).getCurrency());
                        array_country_detail.add(14, mValues.get(position).getLanguages());
                        array_country_detail.add(15, mValues.get(position).getPopulation());
                        array_country_detail.add(16, mValues.get(position).getGDP());
                        array_country_detail.add(17, mValues.get(position).getLife());
                        array_country_detail.add(18, mValues.get(position).getAge());
                        array_country_detail.add(19, mValues.get(position).getBirth());
                        array_country_detail.add(20, mValues.get(position).getDeath());
                        array_country_detail.add(21, mValues.get(position).getSexratio());
                        array_country_detail.add(22, mValues.get(position).getLiteracy());
                        array_country_detail.add(23, mValues.get(position).getRoadways());
                        array_country_detail.add(24, mValues.get(position).getRailway());
                        array_country_detail.add(25, mValues.get(position).getAirports());
                        array_country_detail.add(26, mValues.get(position).getWaterways());
                        array_country_detail.add(27, mValues.get(position).getGdp_per_capita());
                        // The detail activity is started only from the callback passed to
                        // displayInterstitial, so the screen change happens when that callback is
                        // called and not directly on the tap.
                        Inter.getInstance().displayInterstitial(context, new Inter.MyCallback() {
                            @Override
                            public void callbackCall() {
                                Intent intent = new Intent(context, CountriesDetailActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the current list, so clearing array_country and rebinding
            // shows an empty list.
            return mValues.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final ImageView mImageView;
            public final TextView mTextCountry;
            public final TextView mTextCapital;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                // The view ids must exist in country_item, since these fields are final and are
                // set only here.
                mImageView = view.findViewById(R.id.img_coutries);
                mTextCountry = view.findViewById(R.id.txt_countries);
                mTextCapital = view.findViewById(R.id.txt_capital);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + mTextCountry.getText();
            }
        }
    }
}
