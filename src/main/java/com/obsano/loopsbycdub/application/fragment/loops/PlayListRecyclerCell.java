/*
 * Hosts a vertical RecyclerView inflated from recycler_layout, and setInfo gives it a fixed height
 * for a set number of rows.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsano.loopsbycdub.R;

public class PlayListRecyclerCell extends LinearLayout {

    Context ctx;

    RecyclerView rcv_list;

    public PlayListRecyclerCell(Context context) {
        super(context);
        this.ctx = context;
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.recycler_layout, this);


        rcv_list = (RecyclerView) findViewById(R.id.rcv_list);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(ctx);
        rcv_list.setLayoutManager(verticalLayoutManager);
    }

    /**
     * Same formula as PlayListCell: dp times densityDpi over 160, so 40 dp at 320 dpi is 80 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    // Sizes the list to hold the given number of 40dp rows
    public void setInfo(int subSize) {
        ViewGroup.LayoutParams param = rcv_list.getLayoutParams();

        // E.g. 5 rows at 320 dpi give 400 px; a subSize of 0 gives a height of 0.
        param.height = (int) (convertDpToPixel(40, ctx) * subSize);

        rcv_list.setLayoutParams(param);
    }


}
