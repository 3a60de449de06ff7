/*
 * Feeds a home-screen RecyclerView exactly four fixed rows once data is present: a picture slide
 * show, a grid of menu icons, a collapsible task list with its count, and an article list. setData
 * and setTasks only store references, so the caller must notify afterwards; setTasksEmpty is the
 * only setter that notifies. The inner holders and MenuAdapter read the outer fields parmaBean,
 * customs, tasks and context directly. Taps start other screens through Intents, and several of
 * them fall back to LoginActivity when no user id is stored.
 */
package com.obneria.talentapp.view.index;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obneria.talentapp.R;
import com.obneria.talentapp.base.BaseViewHolder;
import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.ImageLoader;
import com.obneria.talentapp.common.utils.SharedPreferenceUtils;
import com.obneria.talentapp.common.utils.ToastUtils;
import com.obneria.talentapp.common.view.sshow.SlideShowView;
import com.obneria.talentapp.source.bean.IconBean;
import com.obneria.talentapp.source.bean.IndexBean;
import com.obneria.talentapp.source.bean.IndexTaskBean;
import com.obneria.talentapp.view.icon.IconActivity;
import com.obneria.talentapp.view.icon.IconEditActivity;
import com.obneria.talentapp.view.support.LoginActivity;
import com.obneria.talentapp.view.support.WebViewActivity;
import com.obneria.talentapp.view.task.ReadTaskActivity;
import com.obneria.talentapp.view.task.TaskActivity;

import java.util.ArrayList;
import java.util.List;

public class IndexRcAdapter extends RecyclerView.Adapter {
    /**
     * Each type constant equals the position it serves, so getItemViewType maps 0 to the slide
     * show and 3 to the article row.
     */
    private final int TYPE_SLIDE_SHOW = 0;
    private final int TYPE_MENU = 1;
    private final int TYPE_TASK_TITLE = 2;
    private final int TYPE_INFO = 3;

    /**
     * Stays null until setData gives a value. While it is null, getItemCount reports no rows, so
     * InfoViewHolder's field initializers, which read the article list, cannot run too early.
     */
    private IndexBean.ParmaBean parmaBean;
    private List<IconBean> customs;
    /**
     * Starts as an empty list so size() and isEmpty() work before any setTasks call.
     */
    private List<IndexTaskBean.ParmaBean> tasks = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder and used by every inner holder and MenuAdapter
     * to inflate views and start activities.
     */
    private Context context;

    /**
     * Keeps the caller's list itself and does not notify, so the task row changes only on its next
     * bind.
     */
    public void setTasks(List<IndexTaskBean.ParmaBean> tasks) {
        this.tasks = tasks;
    }

    public void setTasksEmpty() {
        // Clears in place, so the list last passed to setTasks is emptied for its owner too.
        if (!tasks.isEmpty()) {
            tasks.clear();
        }
        // Notifying rebinds the task row with a count of 0 and only its trailing more row.
        notifyDataSetChanged();
    }

    /**
     * Replaces the banner and article data and the menu icons without notifying. A non-null data
     * makes getItemCount report four rows.
     */
    public void setData(IndexBean.ParmaBean data, List<IconBean> customs) {
        this.parmaBean = data;
        this.customs = customs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case TYPE_SLIDE_SHOW:
                SlideShowView ss = new SlideShowView(context);
                ss.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.ss_view_height)));
                return new SShowViewHolder(ss);
            case TYPE_MENU:
                return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_index_menu, parent, false));
            case TYPE_TASK_TITLE:
                return new TaskTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.part_index_task_title, parent, false));
            case TYPE_INFO:
                return new InfoViewHolder(LayoutInflater.from(context).inflate(R.layout.part_items, parent, false));
            // getItemCount returns only 0 or 4, so getItemViewType never yields -1 here and this
            // branch is not reached.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_SLIDE_SHOW:
                SShowViewHolder ss = (SShowViewHolder) holder;
                ss.bind(parmaBean.getPicList());
                break;
            case TYPE_MENU:
                MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
                menuViewHolder.bind(TYPE_MENU);
                break;
            case TYPE_TASK_TITLE:
                TaskTitleViewHolder titleViewHolder = (TaskTitleViewHolder) holder;
                // The header count is the size of the same list TaskTitleViewHolder builds its
                // rows from.
                titleViewHolder.bind(tasks.size());
                break;
            case TYPE_INFO:
                InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
                // InfoViewHolder compares this list's size with the rows it holds and rebuilds
                // them when the two differ.
                infoViewHolder.bind(parmaBean.getArticleList());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return parmaBean == null ? 0 : 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SLIDE_SHOW;
        } else if (position == 1) {
            return TYPE_MENU;
        } else if (position == 2) {
            return TYPE_TASK_TITLE;
        } else if (position == 3) {
            return TYPE_INFO;
        } else {
            return -1;
        }
    }

    class MenuViewHolder extends BaseViewHolder<Integer> {
        @BindView(R.id.grcView)
        RecyclerView grcView;

        public MenuViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(Integer type) {
            // A new MenuAdapter and a four-column GridLayoutManager are set on every bind, so the
            // grid reloads from customs each time this row is rebound.
            MenuAdapter adapter = new MenuAdapter();
            grcView.setAdapter(adapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            grcView.setLayoutManager(gridLayoutManager);

        }
    }

    /**
     * Keeps no list of its own and reads the outer customs field at each call; a null customs
     * gives an empty grid.
     */
    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_index_menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.bind(customs.get(position));
        }

        @Override
        public int getItemCount() {
            return customs == null ? 0 : customs.size();
        }

        /**
         * One grid cell: icon image, name, and a tap action chosen by the icon's name.
         */
        class ItemViewHolder extends BaseViewHolder<IconBean> {
            @BindView(R.id.iconIv)
            ImageView iconIv;
            @BindView(R.id.titleTv)
            TextView titleTv;
            @BindView(R.id.rootLayout)
            RelativeLayout rootLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // Each cell is a quarter of the screen width to match the four grid columns, using
                // integer division: an x of 1080 gives 270, and so does 1081.
                rootLayout.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.getScreenSize(context).x / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            @Override
            protected void bind(final IconBean iconBean) {
                ImageLoader.loadnoCC(context, iconBean.getIcon(), iconIv);
                titleTv.setText(iconBean.getName());

                // The listener is replaced on every bind and captures this bind's iconBean, so a
                // recycled cell acts on the icon it now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name picks the action: "更多" opens IconActivity, "添加" opens
                        // IconEditActivity for a logged-in user, and any other name opens its url
                        // in WebViewActivity. A null name makes the string switch throw
                        // NullPointerException.
                        switch (iconBean.getName()) {
                            case "更多":
                                IconActivity.launch(context);
                                break;
                            case "添加":
                                // A stored user id counts as logged in; without one, LoginActivity
                                // opens with login extra 149, as in the default branch.
                                if (SharedPreferenceUtils.getInstance().hasUserId()) {
                                    context.startActivity(new Intent(context, IconEditActivity.class));
                                } else {
                                    context.startActivity(new Intent(context, LoginActivity.class).putExtra("login", 149));
                                }
                                break;
                            default:
                                if (SharedPreferenceUtils.getInstance().hasUserId()) {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("title", iconBean.getName());
                                    // Appends id and uid to the icon's url, joining with & when a
                                    // query string already exists and with ? otherwise. For icon
                                    // id 5 and user 7, a/b gives a/b?id=5&uid=7, and a/b?x=1 gives
                                    // a/b?x=1&id=5&uid=7.
                                    intent.putExtra("url", iconBean.getUrl().contains("?") ? (iconBean.getUrl() + "&id=" + iconBean.getIconId() + "&uid=" + SharedPreferenceUtils.getInstance().getUserId()) : (iconBean.getUrl() + "?id=" + iconBean.getIconId() + "&uid=" + SharedPreferenceUtils.getInstance().getUserId()));
                                    context.startActivity(intent);
                                } else {
                                    context.startActivity(new Intent(context, LoginActivity.class).putExtra("login", 149));
                                }
                                break;
                        }
                    }
                });
            }
        }
    }


    /**
     * Row 0: its itemView is the SlideShowView made in onCreateViewHolder, which is why bind can
     * cast it.
     */
    class SShowViewHolder extends BaseViewHolder<List<IndexBean.ParmaBean.PicListBean>> {

        public SShowViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(List<IndexBean.ParmaBean.PicListBean> data) {
            ((SlideShowView) itemView).initSlideShowView(data);
        }
    }

    /**
     * Row 3: article rows are inflated when the holder is created, and again when a refresh brings
     * another article count.
     */
    class InfoViewHolder extends BaseViewHolder<List<IndexBean.ParmaBean.ArticleListBean>> {
        @BindView(R.id.headerTv)
        TextView headerTv;
        @BindView(R.id.detailLl)
        LinearLayout detailLl;
        @BindView(R.id.titleRl)
        RelativeLayout titleRl;
        /**
         * These are sized by the article count at creation time, and made anew in bind when that
         * count changes. bind indexes them by position in its data list.
         */
        private ImageView[] picIvs = new ImageView[parmaBean.getArticleList().size()];
        private TextView[] titleTvs = new TextView[parmaBean.getArticleList().size()];
        private TextView[] dataTvs = new TextView[parmaBean.getArticleList().size()];
        private TextView[] timeTvs = new TextView[parmaBean.getArticleList().size()];
        private RelativeLayout[] roots = new RelativeLayout[parmaBean.getArticleList().size()];


        public InfoViewHolder(View itemView) {
            super(itemView);

            // Item views are inflated here and refilled in bind.
            for (int i = 0; i < parmaBean.getArticleList().size(); i++) {
                // Each pass stores the new item's child views at index i in all five arrays and
                // appends the item to detailLl. Index i of every array and the i-th child of
                // detailLl therefore belong to one article.
                View info_item = View.inflate(context, R.layout.part_info_item, null);
                picIvs[i] = info_item.findViewById(R.id.picIv);
                titleTvs[i] = info_item.findViewById(R.id.titleTv);
                dataTvs[i] = info_item.findViewById(R.id.dataTv);
                timeTvs[i] = info_item.findViewById(R.id.timeTv);
                roots[i] = info_item.findViewById(R.id.rootLayout);
                detailLl.addView(info_item);
            }
            headerTv.setText("资讯");
            // Opens WebViewActivity on a fixed news address, titled with the same header text.
            titleRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", "http://news.example/pagetpl.aspx?tpl=links&cate=online");
                    intent.putExtra("title", "资讯");
                    context.startActivity(intent);
                }
            });
        }

        @Override
        protected void bind(List<IndexBean.ParmaBean.ArticleListBean> data) {
            // Only the length of picIvs is checked. If rows were made for 5 articles and a refresh
            // brings 3, all five views are removed and three rows are inflated; a further refresh
            // with 3 reuses them.
            if (picIvs.length != data.size()) {
                detailLl.removeAllViews();
                picIvs = new ImageView[data.size()];
                titleTvs = new TextView[data.size()];
                dataTvs = new TextView[data.size()];
                timeTvs = new TextView[data.size()];
                roots = new RelativeLayout[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    View info_item = View.inflate(context, R.layout.part_info_item, null);
                    picIvs[i] = info_item.findViewById(R.id.picIv);
                    titleTvs[i] = info_item.findViewById(R.id.titleTv);
                    dataTvs[i] = info_item.findViewById(R.id.dataTv);
                    timeTvs[i] = info_item.findViewById(R.id.timeTv);
                    roots[i] = info_item.findViewById(R.id.rootLayout);
                    detailLl.addView(info_item);
                }
            }

            for (int i = 0; i < data.size(); i++) {
                // A final copy of i lets the anonymous listener capture this row's index.
                final int finalI = i;
                roots[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // Reads the article from parmaBean's current list at tap time rather than
                        // from data, puts its dataid into the detail address and sets share to
                        // true.
                        intent.putExtra("url", "http://articles.example/manage/Article/News_Detail.aspx?id=" + parmaBean.getArticleList().get(finalI).getDataid());
                        intent.putExtra("title", "文章详情");
                        intent.putExtra("share", true);
                        context.startActivity(intent);
                    }
                });

                ImageLoader.load(context, data.get(i).getSmallpic(), picIvs[i]);
                // Titles of 30 or more characters are cut to their first 30 with no ellipsis. A
                // 45-character title shows 30 characters, and a 30-character title shows whole.
                if (data.get(i).getTitle().length() >= 30) {
                    titleTvs[i].setText(data.get(i).getTitle().substring(0, 30));
                } else {
                    titleTvs[i].setText(data.get(i).getTitle());
                }
                dataTvs[i].setText(String.format("%s", data.get(i).getLy()));
                timeTvs[i].setText(data.get(i).getTime());
            }
        }
    }

    /**
     * Row 2: a header with the task count and an arrow above a detail list that a tap on the
     * header opens and closes.
     */
    class TaskTitleViewHolder extends BaseViewHolder<Integer> {
        @BindView(R.id.headerRl)
        RelativeLayout headerRl;
        @BindView(R.id.arrowIv)
        ImageView arrowIv;
        @BindView(R.id.detailLl)
        LinearLayout detailLl;
        @BindView(R.id.numTv)
        TextView numTv;

        public TaskTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(final Integer num) {
            final TextView titleTvs[] = new TextView[tasks.size()];
            final TextView contentTvs[] = new TextView[tasks.size()];
            final TextView dateTvs[] = new TextView[tasks.size()];

            // Rows are rebuilt from scratch on every bind, so the old task rows and the more row
            // are removed first.
            if (detailLl.getChildCount() != 0) {
                detailLl.removeAllViews();
            }
            // Passing VISIBLE makes toggleDetail collapse the list, so each bind starts with the
            // details hidden and the right arrow shown.
            toggleDetail(View.VISIBLE);
            arrowIv.setImageResource(R.mipmap.arrow_right);
            for (int i = 0; i < tasks.size(); i++) {
                // The bean is final so each row's listener sends this task's id, title, content
                // and time to ReadTaskActivity, with isIndexCome set to 1.
                final IndexTaskBean.ParmaBean bean = tasks.get(i);
                View task_item = View.inflate(context, R.layout.part_task_item, null);
                titleTvs[i] = task_item.findViewById(R.id.titleTv);
                contentTvs[i] = task_item.findViewById(R.id.contentTv);
                dateTvs[i] = task_item.findViewById(R.id.dateTv);
                detailLl.addView(task_item);

                // Titles of 20 or more characters become their first 20 followed by ..., so a
                // 25-character title shows 20 characters and the dots. Content follows the same
                // rule at 22.
                if (bean.getTitle().length() >= 20) {
                    titleTvs[i].setText(String.format("%s...", bean.getTitle().substring(0, 20)));
                } else {
                    titleTvs[i].setText(bean.getTitle());
                }
                if (bean.getContent().length() >= 22) {
                    contentTvs[i].setText(String.format("%s...", bean.getContent().substring(0, 22)));
                } else {
                    contentTvs[i].setText(bean.getContent());
                }
                dateTvs[i].setText(bean.getTime());
                task_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ReadTaskActivity.class).putExtra("isIndexCome", 1).putExtra("rid", bean.getId()).putExtra("title", bean.getTitle()).putExtra("content", bean.getContent()).putExtra("date", bean.getTime()));
                    }
                });
            }
            // Added after all task rows, so the more row stays last even when tasks is empty.
            View task_item_more = View.inflate(context, R.layout.part_task_more, null);
            task_item_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, TaskActivity.class));
                }
            });
            detailLl.addView(task_item_more);
            numTv.setText(String.valueOf(num));

            headerRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no tasks, the list stays collapsed and a short toast shows instead.
                    if (tasks.isEmpty()) {
                        ToastUtils.showShort("暂无数据");
                    } else {
                        // Passes the current state, and toggleDetail switches to the other one.
                        toggleDetail(detailLl.getVisibility());
                    }
                }
            });
        }

        // Takes the current visibility of the task list and switches it to the other state
        private void toggleDetail(int visibility) {
            // The cast requires detailLl's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailLl.getLayoutParams();
            // Collapsing sets the size to 0 by 0 as well as GONE, and shows the right arrow.
            if (visibility == View.VISIBLE) {
                detailLl.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
                arrowIv.setImageResource(R.mipmap.arrow_right);
                detailLl.setLayoutParams(layoutParams);
            }
            // At most one branch runs because visibility is the argument and is not read again.
            // INVISIBLE or any other value changes nothing.
            if (visibility == View.GONE) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                detailLl.setVisibility(View.VISIBLE);
                arrowIv.setImageResource(R.mipmap.icon_arrow_down_black);
                detailLl.setLayoutParams(layoutParams);

            }
        }
    }

}
