/*
 * Shows a list of scan results in a RecyclerView, one inflated row per ScannerResultBean with its
 * title and a labelled similarity value. The adapter keeps its own list, which callers replace as
 * a whole through updateDiscernResultPage. The RecyclerView then calls getItemCount,
 * onCreateViewHolder and onBindViewHolder to draw the rows from that list.
 */
package com.ralnozo.discernclint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.bean.ScannerResultBean;

import java.util.ArrayList;
import java.util.List;

public class DiscernItem02Adapter extends RecyclerView.Adapter<DiscernItem02Adapter.ViewHolder>{

    /**
     * Created once in the constructor and never replaced, only cleared and refilled, so later
     * changes to a caller's list do not alter the rows.
     */
    private List<ScannerResultBean> scannerResultBeanList;

    private Context context;

    public DiscernItem02Adapter(Context context){
        this.context = context;
        scannerResultBeanList = new ArrayList<>();
    }

    public void updateDiscernResultPage(List<ScannerResultBean> scannerResultBeanList){
        // A null list leaves the current rows untouched, while an empty list clears them all.
        if(scannerResultBeanList == null) return;
        this.scannerResultBeanList.clear();
        this.scannerResultBeanList.addAll(scannerResultBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_discern_result02_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ScannerResultBean scannerResultBean = scannerResultBeanList.get(position);
        holder.discern_title.setText(scannerResultBean.getTitle());
        // The similarity is appended after a fixed label by string concatenation, so a value of 85
        // shows as the label followed by 85.
        holder.discern_sore.setText("相似度:"+scannerResultBean.getSimilarity());
    }

    @Override
    public int getItemCount() {
        return scannerResultBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView discern_title;
        TextView discern_sore;
        TextView discern_open;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            discern_title = itemView.findViewById(R.id.discern_title);
            discern_sore = itemView.findViewById(R.id.discern_sore);
            discern_open = itemView.findViewById(R.id.discern_open);
        }
    }
}
