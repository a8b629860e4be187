/*
 * Shows scan results as rows with a title and a text string, one row per ScannerResultBean.
 * Callers replace the whole list through updateDiscernResultPage, after which the RecyclerView
 * redraws every row through getItemCount, onCreateViewHolder and onBindViewHolder.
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

public class DiscernItem03Adapter extends RecyclerView.Adapter<DiscernItem03Adapter.ViewHolder>{

    private List<ScannerResultBean> scannerResultBeanList;

    private Context context;

    public DiscernItem03Adapter(Context context){
        this.context = context;
        scannerResultBeanList = new ArrayList<>();
    }

    /**
     * Copies the given beans into the adapter's own list, so later changes to the caller's list do
     * not show until the next call. A null list is ignored, and an empty list clears the view.
     */
    public void updateDiscernResultPage(List<ScannerResultBean> scannerResultBeanList){
        if(scannerResultBeanList == null) return;
        this.scannerResultBeanList.clear();
        this.scannerResultBeanList.addAll(scannerResultBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_discern_result03_itme, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position always lies within the list, because getItemCount reports its size and the
        // list only changes together with notifyDataSetChanged.
        final ScannerResultBean scannerResultBean = scannerResultBeanList.get(position);
        holder.title.setText(scannerResultBean.getTitle());
        holder.str.setText(scannerResultBean.getStr());
    }

    @Override
    public int getItemCount() {
        return scannerResultBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView str;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            str = itemView.findViewById(R.id.str);
        }
    }
}
