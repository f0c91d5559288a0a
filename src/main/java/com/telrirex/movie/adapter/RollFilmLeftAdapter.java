/*
 * Feeds a film-strip RecyclerView with an effectively unbounded run of identical image items. No
 * data list is held. Every position shows the same drawable, chosen by the imageStyle passed to
 * the constructor.
 */
package com.telrirex.movie.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;

public class RollFilmLeftAdapter extends RecyclerView.Adapter<RollFilmLeftAdapter.ItemHolder> {

    private Context context;
    /**
     * A value of 1 selects the first film drawable; any other value selects the second.
     */
    private int imageStyle;

    public RollFilmLeftAdapter(Context context,int imageStyle) {
        this.context = context;
        this.imageStyle = imageStyle;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView mImageView;

        ItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The position is ignored, so the item count can be huge without any backing storage.
        if (imageStyle == 1){
            holder.mImageView.setImageResource(R.drawable.ic_roll_film);
        } else {
            holder.mImageView.setImageResource(R.drawable.ic_roll_film_2);
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view =  LayoutInflater.from(context).inflate(R.layout.activity_person_roll_film_gallery,parent,false);
        return new ItemHolder(view);
    }

    // Effectively endless so the film strip can scroll without end
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
