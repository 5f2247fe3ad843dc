/*
 * Binds each Category to a row of the popular categories list, showing its name and a padded
 * count, and animates each row as it appears. Rows are inflated once and then recycled, with their
 * child views kept in an ImageHolder stored as the row's tag.
 */
package com.jallavio.lifequotes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PopCategoriesListAdapter extends ArrayAdapter<Category> {
    Context context;
    int layoutResourceId;
    ArrayList<Category> data = new ArrayList<>();
    private RoundImage roundedImage;
    private int lastPosition = -1;

    /**
     * The context must be an Activity, since getView casts it to get a layout inflater.
     */
    public PopCategoriesListAdapter(Context context, int layoutResourceId, ArrayList<Category> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }


    static class ImageHolder {
        TextView txtName;
        TextView txtCounter;
        ImageView imgCat;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ImageHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ImageHolder();
            holder.txtName = (TextView) row.findViewById(R.id.CatName);
            holder.imgCat = (ImageView) row.findViewById(R.id.imgCat);
            holder.txtCounter =(TextView) row.findViewById(R.id.txtCounter);
            // The font is loaded only when a new row is inflated; recycled rows keep the typeface
            // already set.
            Typeface typeFace= Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Light.ttf");
            holder.txtName.setTypeface(typeFace);
            holder.txtCounter.setTypeface(typeFace);
            
            row.setTag(holder);
        } else {
            holder = (ImageHolder) row.getTag();

        }
        // The slide direction follows the scroll direction: after row 4, row 5 slides up from the
        // bottom and row 3 slides down from the top.
        Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        row.startAnimation(animation);
        lastPosition = position;

        Category item = data.get(position);
        holder.txtName.setText(item.getName());
        // Three spaces pad each side, so a count of 12 shows as "   12   ".
        holder.txtCounter.setText("   "+ item.getCount() +"   ");


        return row;
    }




}
