/*
 * Serves a list of TablesData as item_video pages through a RecyclerView adapter. The page count
 * follows the list size, and a null list gives no pages. Binding only clears the player text. A
 * tap on that text posts the INGAME_KEY string to the LiveEventBus channel of the same name, so
 * observers of that channel, not this adapter, act on it.
 */
package com.tortador.c66app.main.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortador.c66app.R;
import com.tortador.c66app.common.model.TablesData;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeVpAdapter extends RecyclerView.Adapter<HomeVpAdapter.ViewPagerViewHolder> {
    /**
     * Used both as the LiveEventBus channel key and as the value that is posted.
     */
    public final static String INGAME_KEY = "ingame";

    private Context context;

    private List<TablesData> tables;


    public HomeVpAdapter(Context context, List<TablesData> tables) {
        this.context = context;
        this.tables = tables;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemCount never throws.
        if (tables == null) {
            return 0;
        }
        return tables.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull HomeVpAdapter.ViewPagerViewHolder holder, int position) {
        if (tables != null && tables.size() > 0) {


            holder.playerText.setText("");


        }
    }

    @NotNull
    @Override
    public ViewPagerViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewPagerViewHolder(view);
    }


    public class ViewPagerViewHolder extends RecyclerView.ViewHolder {

        public TextView playerText;

        public ViewPagerViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            playerText = itemView.findViewById(R.id.tv_player);
            // The listener is set once per holder when it is created. The event carries no
            // position, so observers cannot tell which page was tapped.
            playerText.setOnClickListener(view -> {

                LiveEventBus.get(INGAME_KEY).post(INGAME_KEY);
            });
        }


    }


}
