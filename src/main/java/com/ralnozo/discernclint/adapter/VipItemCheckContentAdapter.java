/*
 * Shows VIP options as a single-choice list of rows with a title, a description and a price. The
 * selection is kept in vip_title as the title of the chosen VipCheckBean. A tap stores that title,
 * reports the bean to the VipItemCheckChange listener and redraws all rows. Each bind compares its
 * bean's title with vip_title to pick the highlighted background and to show or hide the check
 * image.
 */
package com.ralnozo.discernclint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.bean.VipCheckBean;

import java.util.ArrayList;
import java.util.List;

public class VipItemCheckContentAdapter extends RecyclerView.Adapter<VipItemCheckContentAdapter.ViewHolder>{

    private List<VipCheckBean> vipCheckBeanList;

    private VipItemCheckChange vipItemCheckChange;

    private Context context;

    /**
     * Title of the selected item, null until the first tap. Matching is by title, so two items
     * sharing a title would both appear selected.
     */
    private String vip_title;

    public VipItemCheckContentAdapter(Context context){
        this.context = context;
        vipCheckBeanList = new ArrayList<>();
    }

    public void updateVipCheckPage(List<VipCheckBean> vipCheckBeanList){
        if(vipCheckBeanList == null) return;
        this.vipCheckBeanList.clear();
        this.vipCheckBeanList.addAll(vipCheckBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vip_check_content_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VipCheckBean vipCheck = vipCheckBeanList.get(position);
        Log.e("++++",vipCheck.getTitle());
        holder.title.setText(vipCheck.getTitle());
        holder.str.setText(vipCheck.getDescribe());
        // The money value is concatenated with a currency suffix, so a value of 30 shows as 30
        // followed by 元.
        holder.price.setText(vipCheck.getMoney()+"元");
        // With nothing selected yet, every row gets the boot02 background and no check mark.
        if(TextUtils.isEmpty(vip_title)){
            holder.vip_item.setBackgroundResource(R.mipmap.vip_item_boot02);
            holder.check.setVisibility(View.GONE);
        }else {
            // Example: with titles A, B and C and B tapped, vip_title is B. B's row gets boot01
            // and a visible check, while A and C fall back to boot02 with the check hidden.
            if(vipCheck.getTitle().equals(vip_title)){
                holder.vip_item.setBackgroundResource(R.mipmap.vip_item_boot01);
                holder.check.setVisibility(View.VISIBLE);
            }else{
                holder.vip_item.setBackgroundResource(R.mipmap.vip_item_boot02);
                holder.check.setVisibility(View.GONE);
            }
        }
        holder.vip_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vip_title = vipCheck.getTitle();
                vipItemCheckChange.onVipItemChange(vipCheck);
                // A full refresh is needed because the previously selected row, wherever it sits,
                // must also be rebound to lose its highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return vipCheckBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout vip_item;
        ImageView check;
        TextView title;
        TextView str;
        TextView price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vip_item = itemView.findViewById(R.id.vip_item);
            check = itemView.findViewById(R.id.check);
            title = itemView.findViewById(R.id.title);
            str = itemView.findViewById(R.id.str);
            price = itemView.findViewById(R.id.price);
        }
    }

    public void setOnVipItemCheckChangeListener(VipItemCheckChange vipItemCheckChange){
        this.vipItemCheckChange = vipItemCheckChange;
    }

    public interface VipItemCheckChange {
        void onVipItemChange(VipCheckBean vipCheck);
    }
}
