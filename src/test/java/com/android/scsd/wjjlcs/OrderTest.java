/*
 * Signs in and chooses the first shop before each test, then builds ActSubmitOrder with
 * ChoseProductBean items parsed from JSON in the choseBean extra. Helpers pick a row's entry by
 * list position in its SubmitSelectDialog, set a delivery date relative to today, and submit while
 * waiting for a toast, so each test walks the form in the order its checks fire: address, freight,
 * payment, then date. Later tests follow the order to the pay screen, a server error, and picking
 * and deleting an address.
 */
package com.android.scsd.wjjlcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.act.ActPay;
import com.android.scsd.wjjlcs.act.ActReceiveAddress;
import com.android.scsd.wjjlcs.act.ActSubmitOrder;
import com.android.scsd.wjjlcs.bean.AddressEntity;
import com.android.scsd.wjjlcs.bean.ChoseProductBean;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.wjjlcs.view.SubmitSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** Submitting an order, the receive addresses and the pay screen. */
public class OrderTest extends ShopTestBase {

	/**
	 * Two cart lines: 2 × 38 + 1 × 12.5 = 88.5, shown as ￥88.50.
	 */
	private static final String MILK = "{IsShoppingCart:true,SkuId:'3_1',ProductNum:2,ProductName:'有机牛奶',SkuValue:'12盒',SalePrice:38}";
	private static final String APPLE = "{IsShoppingCart:true,SkuId:'1_1',ProductNum:1,ProductName:'红富士苹果',SkuValue:'1kg',SalePrice:12.5}";

	/**
	 * The tests expect this address to show its province, city and area names before
	 * ShipToAddress.
	 */
	private static final String ADDRESS = "{AddressId:1,ShipName:'张三',ShipToAddress:'天河路1号',ShipToCounty:10101,"
			+ "PostCode:'510000',CellPhone:'13800000001'}";

	private ActSubmitOrder order;

	@Before
	public void signInAtTheFirstShop() {
		signIn();
		chooseShop(0);
	}

	private void open(String... products) {
		ArrayList<ChoseProductBean> beans = new ArrayList<>();
		for (String product : products) {
			beans.add(json(product, ChoseProductBean.class));
		}
		// setup takes the activity to the resumed state, so the form is laid out and can take
		// clicks.
		order = Robolectric.buildActivity(ActSubmitOrder.class, new Intent().putExtra("choseBean", beans)).setup().get();
	}

	private String text(int id) {
		return ((TextView) order.findViewById(id)).getText().toString();
	}

	private void submitAndExpectToast(String message) {
		// Resetting first means the wait can only see a toast raised by this submission.
		ShadowToast.reset();
		order.findViewById(R.id.tv_pay).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/** Picks the row's entry number index in its SubmitSelectDialog. */
	private void pick(int rowId, int index) {
		order.findViewById(rowId).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubmitSelectDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, index, index);
		// Idling lets the handler message for a freight or payment pick reach the order screen
		// before the row is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private void pickDate(int daysFromToday) {
		order.findViewById(R.id.layout_dateSend).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysFromToday);
		((DatePicker) dialog.findViewById(R.id.dp_datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		dialog.findViewById(R.id.btn_sure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pickEverything(int payment) {
		pick(R.id.layout_freightType, 0);
		assertEquals("顺丰速运", text(R.id.tv_freightType));
		pick(R.id.layout_payType, payment);
		pickDate(1);
	}

	@Test
	public void anOnlinePaymentChecksEachGapThenOpensThePayScreen() {
		ShareCookie.saveAddressInfo(json(ADDRESS, AddressEntity.AddressBean.class), "1");
		open(MILK, APPLE);
		assertEquals(2, ((ListView) order.findViewById(R.id.lv_order)).getAdapter().getCount());
		assertEquals("￥88.50", text(R.id.tv_priceTotal));
		assertEquals("广东省广州市天河区天河路1号", text(R.id.tv_address));
		assertEquals(Arrays.asList("张三", "13800000001"), Arrays.asList(text(R.id.tv_name), text(R.id.tv_tel)));

		// Each submit names the first choice still missing, so once an address is saved the checks
		// run freight, payment, then date.
		submitAndExpectToast("请选择送货方式");
		pick(R.id.layout_freightType, 0);
		submitAndExpectToast("请选择付款方式");
		pick(R.id.layout_payType, 1);
		assertEquals("在线支付", text(R.id.tv_payType));
		submitAndExpectToast("请选择送货时间");
		ShadowToast.reset();
		// Yesterday is refused with a toast and leaves the date empty; today is accepted and shown
		// as year年month月day日 with a one-based month.
		pickDate(-1);
		assertEquals("选择日期不能小于当前日期", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.tv_dateSend));
		Calendar today = Calendar.getInstance();
		pickDate(0);
		assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
				text(R.id.tv_dateSend));
		pick(R.id.layout_ticketPrefix, 0);
		assertEquals("张三", text(R.id.tv_prefixName));

		order.findViewById(R.id.tv_pay).performClick();
		waitFor(order::isFinishing);
		// Result code 520 plus a started pay screen mark an online payment; the subject carries
		// the seller fields on to ActPay.
		assertEquals(520, shadowOf(order).getResultCode());
		Intent intent = shadowOf(order).peekNextStartedActivity();
		ChoseProductBean subject = (ChoseProductBean) intent.getSerializableExtra("subject");
		assertEquals(Arrays.asList("seller@example.com", "2088000000000000", "KEY-PLACEHOLDER"),
				Arrays.asList(subject.getDEFAULT_SELLER(), subject.getDEFAULT_PARTNER(), subject.getPRIVATE()));
		ActPay pay = next(order, ActPay.class);
		assertTrue(((TextView) pay.findViewById(R.id.tv_orderId)).getText().toString().matches("订单号：\\d+"));
		// The pay total of 100.50 is 12 more than the 88.50 of the goods; the subject names the
		// first product.
		assertEquals("合计：￥100.50", ((TextView) pay.findViewById(R.id.tv_total)).getText().toString());
		assertEquals("商品：有机牛奶", ((TextView) pay.findViewById(R.id.tv_subject)).getText().toString());
	}

	@Test
	public void payOnDeliveryToastsSuccessAndAServerErrorToastsItsMessage() {
		ShareCookie.saveAddressInfo(json(ADDRESS, AddressEntity.AddressBean.class), "1");
		// A quantity of 1000 makes the server answer with an error whose message becomes the
		// toast, and the order stays open.
		open("{SkuId:'1_1',ProductNum:1000,ProductName:'红富士苹果',SalePrice:12.5}");
		pickEverything(1);
		submitAndExpectToast("库存不足");
		assertFalse(order.isFinishing());

		open("{SkuId:'1_1',ProductNum:1,ProductName:'红富士苹果',SalePrice:12.5}");
		// Payment index 0 pays on delivery: success is a toast and result 520, and no pay screen
		// starts.
		pickEverything(0);
		submitAndExpectToast("订单提交成功");
		waitFor(order::isFinishing);
		assertEquals(520, shadowOf(order).getResultCode());
		assertNull(shadowOf(order).getNextStartedActivity());
	}

	@Test
	public void anAddressIsPickedForTheOrderAndDeleted() {
		open(APPLE);
		// With no saved address, the address is the first check to fail.
		submitAndExpectToast("请选择收货信息");
		order.findViewById(R.id.layout_address).performClick();
		// The same request intent builds ActReceiveAddress and later carries its result back to
		// the order.
		Intent request = shadowOf(order).getNextStartedActivityForResult().intent;
		ActReceiveAddress addresses = Robolectric.buildActivity(ActReceiveAddress.class, request).setup().get();
		ListView list = addresses.findViewById(R.id.lv_list);
		waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 3);
		// Data rows follow the header views, so the third address sits at header count + 2.
		int wang = list.getHeaderViewsCount() + 2;
		assertEquals("王五  13800000003", ((TextView) list.getAdapter().getView(wang, null, list).findViewById(android.R.id.text1)).getText());
		list.performItemClick(null, wang, wang);
		assertTrue(addresses.isFinishing());
		// The two activities were built separately, so the test hands the result back itself.
		shadowOf(order).receiveResult(request, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
		assertEquals("广东省深圳市南山区科技园3号", text(R.id.tv_address));
		// Picking also saves the address under key "1", which the deletion below must clear.
		assertEquals(3, ShareCookie.getAddressInfo("1").getAddressId());

		addresses = Robolectric.buildActivity(ActReceiveAddress.class, request).setup().get();
		ListView again = addresses.findViewById(R.id.lv_list);
		waitFor(() -> again.getCount() - again.getHeaderViewsCount() == 3);
		// A long click asks for confirmation; btn_sure deletes the row, and deleting the saved
		// address clears it as well.
		again.getOnItemLongClickListener().onItemLongClick(again, null, wang, wang);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(() -> again.getCount() - again.getHeaderViewsCount() == 2);
		assertNull(ShareCookie.getAddressInfo("1"));
	}
}
