package com.velnevex.gaowei.social;

import static com.velnevex.gaowei.social.ProfileTest.album;
import static com.velnevex.gaowei.social.ProfileTest.choose;
import static com.velnevex.gaowei.social.ProfileTest.clickRow;
import static com.velnevex.gaowei.social.ProfileTest.find;
import static com.velnevex.gaowei.social.ProfileTest.myTab;
import static com.velnevex.gaowei.social.ProfileTest.open;
import static com.velnevex.gaowei.social.ProfileTest.page;
import static com.velnevex.gaowei.social.ProfileTest.photo;
import static com.velnevex.gaowei.social.ProfileTest.returnResult;
import static com.velnevex.gaowei.social.ProfileTest.row;
import static com.velnevex.gaowei.social.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.CarInfoShowActivity;
import com.velnevex.gaowei.activity.EditCarInfoActivity;
import com.velnevex.gaowei.activity.MyListActivity;
import com.velnevex.gaowei.activity.SendArticleActivity;
import com.velnevex.gaowei.activity.ZiXunDetialActivity;
import com.velnevex.gaowei.activity.album.ImageSelectViewActivty;
import com.velnevex.gaowei.social.ProfileTest.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The used-car deal record (G1, G2), against the stub server and its OCR stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarRecordTest {
    private static final int[] VEHICLE = {R.id.eci_edit1, R.id.eci_edit2, R.id.eci_edit3, R.id.eci_edit4, R.id.eci_edit5, R.id.eci_edit6};

    /** G1: after publishing a "二手车" article, "去填写": licence photo, fields, seller and buyer; stored with the article. */
    @Test
    public void recordAUsedCarDealAfterPublishing() throws Exception {
        Account me = Account.create();
        album(photo("g1.png"));
        MainActivity main = me.startApp();
        main.findViewById(R.id.main_tab2).performClick();
        Host.waitUntil(() -> main.findViewById(R.id.f2_lab1) != null);
        main.findViewById(R.id.f2_lab1).performClick();
        SendArticleActivity send = open(main, SendArticleActivity.class);
        ((EditText) send.findViewById(R.id.s_edit_title)).setText("G1二手车");
        ((EditText) send.findViewById(R.id.arEditText)).setText("车况良好");
        send.findViewById(R.id.title_right).performClick();
        Host.waitUntil(() -> find(send.findViewById(R.id.sc_flow), "二手车") != null);
        clickRow(find(send.findViewById(R.id.sc_flow), "二手车"));
        send.findViewById(R.id.title_right).performClick();
        Host.waitUntil(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog ask = (AlertDialog) Host.dialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EditCarInfoActivity car = open(send, EditCarInfoActivity.class);

        licence(car);
        String[] vehicle = {"浙A12345", "小型轿车", "大众帕萨特", "LSVAB4BR0EN000001", "330100000001", "120000"};
        for (int i = 0; i < 6; i++) ((EditText) car.findViewById(VEHICLE[i])).setText(vehicle[i]);
        ((EditText) car.findViewById(R.id.eci_edit_s2)).setText("卖家张三");
        ((EditText) car.findViewById(R.id.eci_edit_m2)).setText("买家李四");
        ((EditText) car.findViewById(R.id.eci_edit_m4)).setText("13800000000");
        car.findViewById(R.id.bp_comit).performClick();
        Host.waitUntil(car::isFinishing);
        returnResult(car, send);
        assertTrue(send.isFinishing());

        JsonObject post = me.post("listMyInfo", "sort", "图文", "page", "1", "rows", "1").getAsJsonArray().get(0)
                .getAsJsonObject().getAsJsonArray("realtimeinfo").get(0).getAsJsonObject();
        assertEquals("G1二手车", post.get("title").getAsString());
        JsonObject record = me.post("queryByOwnercarID", "ownercarid", post.get("ownercar").getAsString()).getAsJsonObject();
        assertEquals(post.get("realtimeinfoid").getAsString(), record.get("infoid").getAsString());
        assertEquals("浙A12345 120000 卖家张三 买家李四 13800000000", record.get("carnumber").getAsString() + " "
                + record.get("tranprice").getAsString() + " " + record.get("sellname").getAsString() + " "
                + record.get("buyname").getAsString() + " " + record.get("buyphone").getAsString());
        assertTrue(record.get("drivinglicense").getAsString(), record.get("drivinglicense").getAsString().startsWith(Host.server().base() + "files/"));
    }

    /** G2: my article's car record, from my posts: the detail's "车辆信息" shows it. */
    @Test
    public void viewTheCarRecordOfMyArticle() throws Exception {
        Account me = Account.create();
        String article = me.publish("图文", "G2二手车", "二手车");
        me.post("addOwnercar", "infoid", article, "drivinglicense", "", "carnumber", "沪B54321", "cartype", "SUV",
                "brandmodel", "丰田汉兰达", "idcode", "JTEBU000000000002", "certificatenum", "310100000002",
                "tranprice", "200000", "sellname", "卖家G2", "buyname", "买家G2");
        MainActivity main = me.startApp();
        myTab(main);
        main.findViewById(R.id.f4_item1).performClick();
        MyListActivity mine = open(main, MyListActivity.class);
        ViewPager pager = mine.findViewById(R.id.pager);
        Host.waitUntil(() -> find(page(pager, 0), "G2二手车") != null);
        row(page(pager, 0), "G2二手车").performClick();
        ZiXunDetialActivity detail = open(mine, ZiXunDetialActivity.class);
        assertEquals("车辆信息", text(detail, R.id.f1_rtxt));
        detail.findViewById(R.id.f1_rtxt).performClick();
        CarInfoShowActivity show = open(detail, CarInfoShowActivity.class);
        Host.waitUntil(() -> text(show, R.id.eci_edit1).equals("沪B54321"));
        assertEquals("SUV 丰田汉兰达 JTEBU000000000002 310100000002 200000 卖家G2 买家G2",
                text(show, R.id.eci_edit2) + " " + text(show, R.id.eci_edit3) + " " + text(show, R.id.eci_edit4) + " "
                        + text(show, R.id.eci_edit5) + " " + text(show, R.id.eci_edit6) + " "
                        + text(show, R.id.eci_edit_s2) + " " + text(show, R.id.eci_edit_m2));
    }

    /**
     * The record's rules: the licence photo first, then the six vehicle fields in order; the OCR recognising
     * nothing leaves them empty; seller and buyer are optional.
     */
    @Test
    public void requiredFieldsInOrderAndNothingRecognised() throws Exception {
        Account me = Account.create();
        String article = me.publish("图文", "G1规则", "二手车");
        album(photo("g1rules.png"));
        MainActivity main = me.startApp();
        EditCarInfoActivity.start(main, article);
        EditCarInfoActivity car = open(main, EditCarInfoActivity.class);
        car.findViewById(R.id.bp_comit).performClick();
        assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());

        licence(car);
        int[] messages = {R.string.lab_txt1_t, R.string.lab_txt2_t, R.string.lab_txt3_t, R.string.lab_txt4_t,
                R.string.lab_txt5_t, R.string.lab_txt6_t};
        for (int i = 0; i < 6; i++) {
            assertEquals("", text(car, VEHICLE[i]));
            car.findViewById(R.id.bp_comit).performClick();
            assertEquals(car.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            ((EditText) car.findViewById(VEHICLE[i])).setText("值" + i);
        }
        car.findViewById(R.id.bp_comit).performClick();
        Host.waitUntil(car::isFinishing);
        assertFalse(me.post("listMyInfo", "sort", "图文", "page", "1", "rows", "1").toString().contains("\"ownercar\":\"0\""));
    }

    /** The licence photo from the album: uploaded, then read by the OCR stand-in, which recognises nothing. */
    private static void licence(EditCarInfoActivity car) {
        car.findViewById(R.id.eci_img_b).performClick();
        choose(1);
        ImageSelectViewActivty picker = open(car, ImageSelectViewActivty.class);
        Host.waitUntil(() -> picker.findViewById(R.id.is_img_select) != null);
        picker.findViewById(R.id.is_img_select).performClick();
        picker.findViewById(R.id.title_rtxt).performClick();
        returnResult(picker, car);
        Host.waitUntil(() -> car.dialog != null && !car.dialog.isShowing());
    }
}
