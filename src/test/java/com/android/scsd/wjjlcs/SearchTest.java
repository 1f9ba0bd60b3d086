package com.android.scsd.wjjlcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.act.ActSearch;
import com.android.scsd.wjjlcs.act.ActSearchResult;
import com.android.scsd.wjjlcs.bean.SearchKeyBean;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.wjjlcs.db.SaveDbHelper;
import com.android.scsd.wjjlcs.view.PullListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Hot search keys, the search history and the search result. */
public class SearchTest extends ShopTestBase {

	private PullListView list;

	private ActSearch openSearch() {
		ActSearch search = Robolectric.buildActivity(ActSearch.class).setup().get();
		list = search.findViewById(R.id.lv_list);
		waitFor(() -> keys().size() > 0);
		return search;
	}

	private List<String> keys() {
		List<String> keys = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			keys.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name)).getText().toString());
		}
		return keys;
	}

	private List<SearchKeyBean> history(String key) throws Exception {
		Dao<SearchKeyBean, Integer> dao = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), SaveDbHelper.class)
				.getDao(SearchKeyBean.class);
		return dao.queryForEq("key", key);
	}

	@Test
	public void tappingAHotKeyKeepsOneHistoryRowAndOpensItsResults() throws Exception {
		chooseShop(0);
		ActSearch search = openSearch();
		assertEquals(List.of("苹果", "T恤", "牛奶", "手机壳"), keys());

		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		long first = history("苹果").get(0).getDate();
		next(search, ActSearchResult.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		assertEquals(1, history("苹果").size());
		assertTrue(history("苹果").get(0).getDate() > first);

		ActSearchResult result = next(search, ActSearchResult.class);
		assertEquals("苹果", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
		ListAdapter goods = ((PullListView) result.findViewById(R.id.lv_list)).getAdapter();
		waitFor(() -> goods.getCount() == 3);
		assertEquals(List.of("红富士苹果", "苹果手机壳"), List.of(
				((TextView) goods.getView(1, null, null).findViewById(R.id.tv_name)).getText().toString(),
				((TextView) goods.getView(2, null, null).findViewById(R.id.tv_name)).getText().toString()));
	}

	@Test
	public void anEmptyListKeepsTheRowsAndAnUnreachableServerToasts() throws Exception {
		chooseShop(0);
		openSearch();
		chooseShop(1);
		list.startOnRefresh();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_no_data), ShadowToast.getTextOfLatestToast());
		assertEquals(4, keys().size());

		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		ShareCookie.saveIpAddress(json("{Name:'closed',IpAddress:'http://" + InetAddress.getLoopbackAddress().getHostAddress()
				+ ":" + closedPort + "/'}", com.android.scsd.wjjlcs.bean.IpAddressEntity.IpAddressBean.class));
		ShadowToast.reset();
		list.startOnRefresh();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_get_data_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(4, keys().size());
	}
}
