package com.android.scsd.wjjlcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.bean.ProductInfoEntity;
import com.android.scsd.wjjlcs.view.GoodsDetailPopWindow;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods spec dialog, made as its caller makes it. */
public class SpecDialogTest extends ShopTestBase {

	private static final String TEE = "{Data:{ProductId:2,ProductName:'纯棉T恤',SalePrice:59,Stock:33,ProductImage:'',ProductSkus:["
			+ "{AttributeId:'1',AttributeName:'颜色',Values:[{ValueId:'11',Value:'红'},{ValueId:'12',Value:'蓝'}]},"
			+ "{AttributeId:'2',AttributeName:'尺码',Values:[{ValueId:'21',Value:'S'},{ValueId:'22',Value:'L'}]}]}}";

	private GoodsDetailPopWindow dialog;
	private final List<Object> calls = new ArrayList<>();

	@Before
	public void openDialog() {
		chooseShop(0);
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new GoodsDetailPopWindow(caller, json(TEE, ProductInfoEntity.class));
		dialog.settype(1);
		dialog.setSelectedOKBack(new GoodsDetailPopWindow.SelectedOKBack() {
			public void setChoseBack(String size, boolean isChose, int stock, float price) {
				calls.addAll(Arrays.asList(size, isChose, stock, price));
			}

			public void setCancel() {
				calls.add("cancel");
			}

			public void buyingOrAddShip() {
				calls.add("buy");
			}
		});
		dialog.show();
	}

	private String text(int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Taps option number option of spec group number group and waits for that SKU's stock. */
	private void choose(int group, int option, String stock) {
		ListView groups = dialog.findViewById(R.id.lv_size);
		((ViewGroup) groups.getAdapter().getView(group, null, groups)).getChildAt(option + 1).performClick();
		waitFor(() -> text(R.id.tv_stock).equals(stock));
	}

	private void confirmAndExpectToast(String message) {
		dialog.findViewById(R.id.bt_sure).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void choosingEachGroupShowsTheSkuAndConfirmReportsTheChoice() {
		assertEquals(Arrays.asList("纯棉T恤", "￥59.0", "库存（33件）"), Arrays.asList(text(R.id.tv_name), text(R.id.tv_price), text(R.id.tv_stock)));
		confirmAndExpectToast("请选择完规格！");

		choose(0, 1, "库存（0件）");
		choose(1, 1, "库存（8件）");
		assertEquals("￥62.0", text(R.id.tv_price));
		assertEquals("1", text(R.id.tv_num));
		for (int i = 0; i < 10; i++) {
			dialog.findViewById(R.id.btn_plus).performClick();
		}
		assertEquals("8", text(R.id.tv_num));
		choose(1, 0, "库存（20件）");
		assertEquals("1", text(R.id.tv_num));

		dialog.findViewById(R.id.bt_sure).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("buy", calls.get(0));
		assertTrue(Arrays.asList("颜色:蓝,尺码:S", "尺码:S,颜色:蓝").contains(calls.get(1)));
		assertEquals(Arrays.asList(true, 20, 62f), calls.subList(2, 5));
		Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(intent -> "com.android.scsd.wjjlcs.act.AddCardsReceiver".equals(intent.getAction())).findFirst().get();
		assertEquals(1, broadcast.getIntExtra("type", -1));
	}

	@Test
	public void aRunningLookupNoStockOrNoQuantityKeepTheDialogAndCloseClearsTheChoice() {
		choose(0, 1, "库存（0件）");
		choose(1, 0, "库存（20件）");
		ListView groups = dialog.findViewById(R.id.lv_size);
		((ViewGroup) groups.getAdapter().getView(0, null, groups)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		confirmAndExpectToast("数据获取中...");
		waitFor(() -> text(R.id.tv_stock).equals("库存（5件）"));
		choose(1, 1, "库存（0件）");
		confirmAndExpectToast("没有库存");

		choose(1, 0, "库存（5件）");
		dialog.findViewById(R.id.btn_minus).performClick();
		confirmAndExpectToast("购买数量必须大于1");

		dialog.findViewById(R.id.iv_del).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("cancel"), calls);
		dialog.show();
		confirmAndExpectToast("请选择完规格！");
	}
}
