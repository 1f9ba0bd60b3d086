/*
 * Shows hot search keywords from the server in a pull-to-refresh list and turns a tap on one into
 * a search. Each pull, whether refresh or load-more, calls loadData, which fetches a fixed batch
 * of keywords and hands them to the base adapter. loadData stops both pull indicators on success
 * and on failure. A tap stores the keyword in the local search history through saveSearchKey and
 * then opens the search result screen with the keyword as an extra. The database helper is
 * obtained lazily on the first save and released in onDestroy.
 */
package com.android.scsd.wjjlcs.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDListFragment;
import com.android.scsd.wjjlcs.act.ActSearchResult;
import com.android.scsd.wjjlcs.bean.HotKeyEntity;
import com.android.scsd.wjjlcs.bean.SearchKeyBean;
import com.android.scsd.wjjlcs.cookie.Constant;
import com.android.scsd.wjjlcs.db.SaveDbHelper;
import com.android.scsd.wjjlcs.url.HttpUrl;
import com.android.scsd.wjjlcs.util.ToastUtil;
import com.android.scsd.wjjlcs.view.PullListView;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class FrmHotSearch extends SCSDListFragment<HotKeyEntity.HotKeyBean> implements PullListView.PullListViewListener {

    /**
     * 数据库操作类 搜索关键字保存到数据库
     */
    private SaveDbHelper dbHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base list fragment's title bar is hidden, and the list gets a gray line divider on a
        // white background.
        mTitleBar.setVisibility(View.GONE);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.line_horizontal_gray);
        mListView.setDivider(new BitmapDrawable(bm));
        mListView.setBackgroundColor(Color.WHITE);
        // The pull listener is set before startOnRefresh, so any refresh that call starts reaches
        // onPullRefresh; the two finish calls follow at once, as they do after every reply in
        // loadData.
        mListView.setPullListener(this);
        mListView.startOnRefresh();
        mListView.onRefreshFinish();
        mListView.onLoadFinish();

    }

    /**
     * 加载数据
     */
    private void loadData() {
        HttpClientAsync httpClient = HttpClientAsync.getInstance();
        // The number 20 is appended as text, giving a path ending in HotSearchKey/20; the page
        // counter changed by the pull callbacks is not part of the URL.
        String url = HttpUrl.getUrl("api/Product/HotSearchKey/") + 20;
        httpClient.get(url, null, "application/json", new HttpCallBack() {
            @Override
            public void onHttpStarted() {
            }

            @Override
            public void onHttpSuccess(Object obj) {
                // Both indicators are stopped first, so they end even when the reply is null or
                // empty and only the no-data toast follows.
                mListView.onRefreshFinish();
                mListView.onLoadFinish();
                HotKeyEntity hotKeyEntity = (HotKeyEntity) obj;
                if (hotKeyEntity != null && hotKeyEntity.getData() != null && hotKeyEntity.getData().size() > 0) {
                    mAdapter.putData(hotKeyEntity.getData(), 0);
                } else {
                    ToastUtil.showMessage(R.string.text_no_data);
                }
            }

            @Override
            public void onHttpFailure(Exception error, String msg) {
                // The server's message is preferred; an empty or null one falls back to the
                // generic fetch-failure text.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showMessage(msg);
                } else {
                    ToastUtil.showMessage(R.string.text_get_data_fail);
                }
                mListView.onRefreshFinish();
                mListView.onLoadFinish();
            }
        }, HotKeyEntity.class);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_news, null);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotKeyEntity.HotKeyBean bean = mAdapter.getItem(position);
        holder.tvTitle.setText(bean.getHotKey());
        // The bean is stored under a separate keyed tag, whose key must be a resource id such as
        // this drawable id, so it does not overwrite the ViewHolder in the default tag. The
        // listener reads the bean from the clicked view, so a recycled row reports the keyword it
        // currently shows.
        convertView.setTag(R.drawable.ic_logo, bean);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HotKeyEntity.HotKeyBean clickBean = (HotKeyEntity.HotKeyBean) v.getTag(R.drawable.ic_logo);
                // The keyword is recorded in the history before the result screen is started.
                saveSearchKey(clickBean.getHotKey());
                Intent intent = new Intent(getActivity(), ActSearchResult.class);
                intent.putExtra(Constant.OBJECT, clickBean.getHotKey());
                startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 保存搜索关键字
     *
     * @param key
     */
    private void saveSearchKey(String key) {
        // Empty or null keys are ignored and never open the database.
        if (!TextUtils.isEmpty(key)) {
            if (dbHelper == null) {
                dbHelper = OpenHelperManager.getHelper(getActivity(), SaveDbHelper.class);
            }
            try {
                Dao<SearchKeyBean, Integer> dao = dbHelper.getDao(SearchKeyBean.class);
                // Earlier rows with the same key column value are deleted first, so a keyword
                // appears once with only its latest timestamp; for example, tapping the same word
                // twice leaves one row dated at the second tap.
                List<SearchKeyBean> list = dao.queryForEq("key", key);
                for (SearchKeyBean oldBean : list) {
                    dao.delete(oldBean);
                }
                SearchKeyBean bean = new SearchKeyBean();
                bean.setKey(key);
                bean.setDate(System.currentTimeMillis());
                dao.create(bean);
            } catch (SQLException e) {
                Log.d("", "");
            }
        }
    }

    @Override
    public void onDestroy() {
        // The helper is released only if it was obtained, and the field is cleared so a second
        // onDestroy cannot release it again; all of this runs before super.onDestroy.
        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
            dbHelper = null;
        }
        super.onDestroy();
    }

    static class ViewHolder {
        private TextView tvTitle;
    }

    @Override
    public void onPullRefresh() {
        // Refresh resets the page counter to 1 and reloads; load-more advances the counter and
        // sends the same request.
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onPullLoadMore() {
        mPageIndex++;
        loadData();
    }
}
