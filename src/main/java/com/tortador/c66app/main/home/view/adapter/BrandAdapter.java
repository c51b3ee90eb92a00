/*
 * Shows each CtModel as a brand tile in an AdapterView. getView inflates item_brand only when no
 * recycled view is given, caches the child views in a MyViewHolder stored as the view's tag, then
 * binds the model's position number and picture and works out its maintenance state. That state
 * comes from the model's check flag and from Constant's status for the model's des2 value. A tile
 * in maintenance shows the close overlay and a toast on tap, and every other tile passes taps to
 * ItemClickCallBack.
 */
package com.tortador.c66app.main.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.hl.ui.dialog.TopToast;
import com.hl.utils.ScreenUtil;
import com.hl.utils.TypefaceUtil;
import com.tortador.c66app.R;
import com.tortador.c66app.main.withdrawal.model.CtModel;
import com.tortador.c66app.utils.Constant;
import com.tortador.c66app.utils.ImgLoadUtil;

import java.util.List;

import org.hl.libary.log.util.Dip2PixleUtil;

public class BrandAdapter extends BaseAdapter {

    private Context mContext;
    private List<CtModel> models;
    /**
     * Zero means not computed yet; getView fills it when it inflates its first view.
     */
    private float itemWidth;

    private ItemClickCallBack itemClickCallBack;

    /**
     * The list is kept as given, not copied. A null callback leaves rows without a click listener.
     */
    public BrandAdapter(Context context, @Nullable List<CtModel> data, ItemClickCallBack itemClickCallBack) {
        this.mContext = context;
        this.models = data;
        this.itemClickCallBack = itemClickCallBack;
    }

    /**
     * The match ignores case, so "SLOT" and "Slot" take the first branch and any other name gets
     * the error background; name must be non-null because toLowerCase is called on it.
     */
    public int getIconRes(String name) {
        String nameLower = name.toLowerCase();
        if (nameLower.equals("slot")) {
            return R.mipmap.slot;
        } else if (nameLower.equals("sport")) {
            return R.mipmap.slot;
        } else if (nameLower.equals("poker")) {
            return R.mipmap.slot;
        }

        return R.drawable.image_error_bg;
    }

    // Updates itemWidth from the screen width and item count, but always returns a fixed 50dp size
    public float computeItemSize() {
        float itemSize;
        try {
            // Splits the screen width among the items after taking out 10dp gaps between them. For
            // example, a 1080px screen at density 3 with 3 items has 20dp = 60px of gaps, which
            // leaves 1020 / 3 = 340px per item. If anything here throws, the catch falls back to
            // 100dp.
            itemWidth = ((float) ScreenUtil.getScreenWidth(mContext) - Dip2PixleUtil.dp2px(mContext, (models.size() - 1) * 10.0F)) / models.size();
        } catch (Exception e) {
            itemWidth = Dip2PixleUtil.dp2px(mContext, 100.0F);
        }
        itemSize = Dip2PixleUtil.dp2px(mContext, 50.0F);
        return itemSize;
    }


    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        MyViewHolder holder;
        View view = convertView;
        // Child lookups and the font setup run only for a freshly inflated view; a recycled view
        // brings its holder back through the tag.
        if (view == null) {
            holder = new MyViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item_brand, parent, false);

            holder.contentLayout = view.findViewById(R.id.ll_content);
            holder.iconImage = view.findViewById(R.id.iv_icon);
            holder.playNumText = view.findViewById(R.id.tv_play_num);
            holder.typeText = view.findViewById(R.id.tv_type);
            holder.frameContent = view.findViewById(R.id.fr_content);
            holder.gameNameText = view.findViewById(R.id.tv_game_name);
            holder.closeLayout = view.findViewById(R.id.fr_close);
            holder.peopleImage = view.findViewById(R.id.iv_people);

            // Set once at creation, because a recycled view keeps its typeface.
            TypefaceUtil.setNumberTypeface(mContext, holder.playNumText);
            view.setTag(holder);


            // Runs on the first inflation only; after that itemWidth holds computeItemSize's
            // return value, so later inflations skip it.
            if (itemWidth == 0) {
                itemWidth = computeItemSize();
            }

        } else {
            holder = (MyViewHolder) view.getTag();
        }

        CtModel ctModel = models.get(position);

        // Shows the model's own position field, not the adapter position. Appending "" turns the
        // int into text, so setText(CharSequence) is called instead of the setText(int) resource
        // overload.
        holder.playNumText.setText(ctModel.getPosition() + "");

        holder.iconImage.setScaleType(ImageView.ScaleType.FIT_XY);


        // The fallback resource depends on the list size: two or more brands use the error
        // background, and a single brand uses the banner default.
        ImgLoadUtil.loadUrlResolved(mContext, holder.iconImage, models.size() >= 2 ? R.drawable.image_error_bg :
                R.mipmap.icon_banner_default, ctModel.getDes());
        // Computed at bind time, so the click listener below keeps this row's state.
        boolean isMaintenance = ctModel.isCheck() || Constant.INSTANCE.getVidStatus(ctModel.getDes2()) == 1;


        // The listener is replaced on every bind, so a recycled view never keeps an earlier row's
        // position.
        if (itemClickCallBack != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isMaintenance) {
                        new TopToast(mContext).show("the game is in maintenance");
                    } else {
                        itemClickCallBack.onItemClick(position, 0);
                    }
                }
            });
        }

        // Status -1 falls back to the model's own maintenance flag, 1 forces maintenance
        String brandid = ctModel.getDes2();
        // Both visibilities are set on every branch because a recycled view still has the previous
        // row's overlay state. Any status other than -1 or 1, such as 0, hides the overlay.
        if (Constant.INSTANCE.getVidStatus(brandid) == -1) {
            if (isMaintenance) {
                holder.closeLayout.setVisibility(View.VISIBLE);
                holder.peopleImage.setVisibility(View.GONE);
                holder.playNumText.setText("In Maintenance");

            } else {
                holder.closeLayout.setVisibility(View.GONE);
                holder.peopleImage.setVisibility(View.VISIBLE);
            }
        } else if (Constant.INSTANCE.getVidStatus(brandid) == 1) {
            holder.closeLayout.setVisibility(View.VISIBLE);
            holder.peopleImage.setVisibility(View.GONE);
            holder.playNumText.setText("In Maintenance");
        } else {
            holder.closeLayout.setVisibility(View.GONE);
            holder.peopleImage.setVisibility(View.VISIBLE);
        }


        return view;
    }

    /**
     * Caches the child views so recycled rows skip findViewById.
     */
    public static class MyViewHolder {
        public FrameLayout frameContent;
        public RadiusLinearLayout contentLayout;
        public ImageView iconImage;
        public TextView playNumText;
        public TextView gameNameText;
        public AppCompatTextView typeText;
        public RadiusFrameLayout closeLayout;
        public ImageView peopleImage;

    }

    /**
     * This adapter always passes 0 as status.
     */
    public interface ItemClickCallBack {
        void onItemClick(int position, int status);
    }

}
