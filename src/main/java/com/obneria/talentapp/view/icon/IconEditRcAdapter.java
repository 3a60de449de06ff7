/*
 * Shows the four icon groups as four rows, each with a title and a nested four-column grid of that
 * group's icons. Data comes in through setData as the caller's own list instances, and the caller
 * must notify afterwards. Taps on an icon in any nested grid are passed on to the single listener
 * set by the activity.
 */
package com.obneria.talentapp.view.icon;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseViewHolder;
import com.obneria.talentapp.source.bean.IconBean;

import java.util.List;

public class IconEditRcAdapter extends RecyclerView.Adapter {
    private static final int TYPE_PROJECTS = 1;
    private static final int TYPE_SERVICES = 2;
    private static final int TYPE_DEMANDS = 3;
    private static final int TYPE_MANAGES = 4;
    /**
     * These references point at the activity's lists, so flag changes made there appear on the
     * next rebind.
     */
    List<IconBean> projects;
    List<IconBean> services;
    List<IconBean> demands;
    List<IconBean> manages;
    List<IconBean> customs;
    private Context context;
    private OnDefaultItemClickListenner onDefaultItemClickListenner;
    /**
     * Replaced on every bind, so it only refers to the grid of the row bound most recently.
     */
    private IconEditGridRcAdapter gridRcAdapter;

    public IconEditRcAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IconBean> projects, List<IconBean> services, List<IconBean> demands,
                        List<IconBean> manages, List<IconBean> customs) {
        this.projects = projects;
        this.services = services;
        this.demands = demands;
        this.manages = manages;
        this.customs = customs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.part_icon_edit_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_PROJECTS:
                ((ItemViewHolder) holder).bind(projects);
                break;
            case TYPE_SERVICES:
                ((ItemViewHolder) holder).bind(services);
                break;
            case TYPE_DEMANDS:
                ((ItemViewHolder) holder).bind(demands);
                break;
            case TYPE_MANAGES:
                ((ItemViewHolder) holder).bind(manages);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // bind reads the first icon of a group for the title, so rows are shown only when every
        // group has at least one icon; a single empty or missing group hides all four.
        if (projects == null || services == null || demands == null || manages == null ||
                projects.size() == 0 || services.size() == 0 || demands.size() == 0 || manages.size() == 0)
            return 0;
        else return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 map to types 1 to 4, which equal the group ids. The -1 default cannot
        // be reached while getItemCount returns at most 4.
        switch (position) {
            case 0:
                return TYPE_PROJECTS;
            case 1:
                return TYPE_SERVICES;
            case 2:
                return TYPE_DEMANDS;
            case 3:
                return TYPE_MANAGES;
            default:
                return -1;
        }
    }

    class ItemViewHolder extends BaseViewHolder<List<IconBean>> {
        @BindView(R.id.typeTv)
        TextView typeTv;
        @BindView(R.id.grcView)
        RecyclerView grcView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(List<IconBean> data) {
            String type = null;
            // The title follows the first icon's group id; any id outside 1 to 4 leaves the title
            // text null.
            switch (data.get(0).getGroupId()) {
                case 1:
                    type = "重大人才工程";
                    break;
                case 2:
                    type = "人才服务申请";
                    break;
                case 3:
                    type = "人才需求对接";
                    break;
                case 4:
                    type = "人才管理系统";
                    break;
            }
            typeTv.setText(type);
            // A new nested adapter is built on each bind, given the row's group list, mode value 1
            // and the shared customs list.
            gridRcAdapter = new IconEditGridRcAdapter(data, 1);
            gridRcAdapter.setCustoms(customs);
            gridRcAdapter.setOnDefaultItemClickListenner(new IconEditGridRcAdapter.OnDefaultItemClickListenner() {
                @Override
                public void onDefaultItemClick(IconBean bean) {
                    // Clicks made before setOnDefaultItemClickListenner is called are dropped.
                    if (onDefaultItemClickListenner != null)
                        onDefaultItemClickListenner.onClick(bean);
                }
            });
            grcView.setLayoutManager(new GridLayoutManager(context, 4));
            grcView.setAdapter(gridRcAdapter);
        }
    }

    public interface OnDefaultItemClickListenner {
        void onClick(IconBean bean);
    }

    public void setOnDefaultItemClickListenner(OnDefaultItemClickListenner onDefaultItemClickListenner) {
        this.onDefaultItemClickListenner = onDefaultItemClickListenner;
    }
}
