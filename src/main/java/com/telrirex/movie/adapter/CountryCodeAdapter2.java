/*
 * Adapts a list of CountryEntity values for a spinner-style widget. The closed view shows only "+"
 * and the dialing code, while each drop-down row shows the country name, then "+" and the code.
 * Both views take the TextView that ArrayAdapter builds from the given resource and overwrite its
 * text, so that resource must be a plain TextView.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrirex.movie.entity.user.CountryEntity;

import java.util.List;

public class CountryCodeAdapter2 extends ArrayAdapter<CountryEntity> {
    /**
     * Count, items, ids and row text are all read from this field, not from the superclass.
     */
    private List<CountryEntity> countries;

    public CountryCodeAdapter2(Context context, int resource, List<CountryEntity> objects) {
        super(context, resource, objects);
        countries = objects;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast holds only if the resource passed to the constructor inflates to a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(countries.get(position).getName() + " +" + countries.get(position).getTel());
        return view;
    }

    @Nullable
    @Override
    public CountryEntity getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the tel string parsed as a long, so "86" gives id 86. A non-numeric tel makes
        // Long.valueOf throw NumberFormatException.
        return Long.valueOf(countries.get(position).getTel());
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText("+" + countries.get(position).getTel());
        return view;
    }
}
