/*
 * Feeds a side menu in an AdapterView from SideMenuBean items, showing each item's title, an
 * optional second line and the menu_go image. getView reuses rows through the view-holder pattern.
 * A tap on an enabled row reports the item's title to the OnSideMenuChange listener set with
 * setOnSideMenuClickChangeListener.
 */
package com.ralnozo.discernclint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.bean.SideMenuBean;

import java.util.ArrayList;
import java.util.List;

public class SideMenuContentAdapter extends BaseAdapter {
    private List<SideMenuBean> sideMenuBeanList;

    private OnSideMenuChange onSideMenuChange;

    private Context context;

    public SideMenuContentAdapter(Context context) {
        this.context = context;
        sideMenuBeanList = new ArrayList<>();
    }

    public void updateSideMenuContent(List<SideMenuBean> sideMenuBeanList){
        if(sideMenuBeanList == null) return;
        this.sideMenuBeanList.clear();
        this.sideMenuBeanList.addAll(sideMenuBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sideMenuBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return sideMenuBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not follow an item if an updateSideMenuContent
        // call reorders the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when there is no recycled view. Its ViewHolder is stored as
        // the view's tag, so a recycled row can skip the findViewById lookups.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.layout_side_menu_item,parent,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        final SideMenuBean sideMenu = sideMenuBeanList.get(i);
        holder.menu_title.setText(sideMenu.getMenu_title());
        // Recycled rows keep the visibility set for their previous item, so both branches set it
        // explicitly. Null or empty text hides the line and frees its space.
        if(TextUtils.isEmpty(sideMenu.getMenu_str())){
            holder.menu_str.setVisibility(View.GONE);
        }else{
            holder.menu_str.setVisibility(View.VISIBLE);
            holder.menu_str.setText(sideMenu.getMenu_str());
        }
        if(sideMenu.isGo()){
            holder.menu_go.setVisibility(View.VISIBLE);
            holder.menu_layout.setEnabled(true);
        }else {
            // INVISIBLE keeps the image's space in the layout, unlike GONE. Because the layout is
            // disabled, taps on this row do not reach the click listener below.
            holder.menu_go.setVisibility(View.INVISIBLE);
            holder.menu_layout.setEnabled(false);
        }
        holder.menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives only the title, so callers tell items apart by their title
                // text. The listener must be set before an enabled row is tapped.
                onSideMenuChange.onSideMenuChange(sideMenu.getMenu_title());
            }
        });
        return view;
    }

    public void setOnSideMenuClickChangeListener(OnSideMenuChange onSideMenuChange){
        this.onSideMenuChange = onSideMenuChange;
    }

    public interface OnSideMenuChange{
        void onSideMenuChange(String title);
    }

    private class ViewHolder{
        RelativeLayout menu_layout;
        TextView menu_title;
        TextView menu_str;
        ImageView menu_go;

        public ViewHolder(View view) {
            menu_layout = view.findViewById(R.id.menu_layout);
            menu_title = view.findViewById(R.id.menu_title);
            menu_str = view.findViewById(R.id.menu_str);
            menu_go = view.findViewById(R.id.menu_go);
        }
    }
}
