/*
 * Shows the main menu as RecyclerView rows, each with a title and an icon image loaded through
 * ImagePlayerUtils from a MainMenuBean. The menu list is replaced as a whole by
 * updateMainMenuContent. A tap on a row is passed, with the row position and its bean, to the
 * ScannerItemChange listener registered through setOnScannerItemChangeListener.
 */
package com.ralnozo.discernclint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.bean.MainMenuBean;
import com.ralnozo.discernclint.utils.ImagePlayerUtils;
import com.ralnozo.discernclint.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MainMenuContentAdapter extends RecyclerView.Adapter<MainMenuContentAdapter.ViewHolder>{

    private List<MainMenuBean> mainMenuBeanList;

    /**
     * Set only through setOnScannerItemChangeListener and null until then. Row clicks call it
     * without a check, so it must be set before the user can tap a row.
     */
    private ScannerItemChange scannerItemChange;

    private Context context;

    public MainMenuContentAdapter(Context context){
        this.context = context;
        mainMenuBeanList = new ArrayList<>();
    }

    public void updateMainMenuContent(List<MainMenuBean> mainMenuBeanList){
        if(mainMenuBeanList == null) return;
        this.mainMenuBeanList.clear();
        this.mainMenuBeanList.addAll(mainMenuBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_scnner_type_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final MainMenuBean mainMenu = mainMenuBeanList.get(position);
        holder.type_title.setText(mainMenu.getTitle());
        // The bean's icon value and the fixed string "https" go through StringUtils.getHtmlUrl,
        // and the resulting string is handed to the shared image player to fill type_log.
        ImagePlayerUtils.getPlayer().loadImage(context,holder.type_log, StringUtils.getString().getHtmlUrl(mainMenu.getIcon(),"https"));
        // A new listener replaces the old one each time a recycled row is bound, so a click
        // reports the bean and position of the data the row currently shows.
        holder.scanner_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scannerItemChange.onScannerItemChange(position,mainMenu);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mainMenuBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout scanner_item;
        ImageView type_log;
        TextView type_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            scanner_item = itemView.findViewById(R.id.scanner_item);
            type_log = itemView.findViewById(R.id.type_log);
            type_title = itemView.findViewById(R.id.type_title);
        }
    }

    public void setOnScannerItemChangeListener(ScannerItemChange scannerItemChange){
        this.scannerItemChange = scannerItemChange;
    }

    public interface ScannerItemChange {
        void onScannerItemChange(int position, MainMenuBean mainMenu);
    }
}
