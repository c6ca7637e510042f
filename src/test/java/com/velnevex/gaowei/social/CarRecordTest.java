/*
 * Drives the used-car deal record screen end to end under Robolectric and then reads back what the
 * server stored. The flow starts either from publishing an article or from opening the record
 * screen directly, and photos come from a seeded album. Each test makes a fresh Account from
 * ProfileTest and seeds the device media with one red image before starting the app, since the
 * photo helpers pick from that album. The helpers run in order: recordOf returns the open
 * EditCarInfoActivity, and photo waits on its dialog field so that a later submit sees the
 * finished upload. Results are checked on screen and through the listMyInfo and queryByOwnercarID
 * routes.
 */
package com.velnevex.gaowei.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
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
    /**
     * The six vehicle field ids, in the order the screen validates them. Index i pairs with the
     * i-th typed value in the deal test and with the i-th error string in the rules test, so
     * reordering this array breaks both tests.
     */
    private static final int[] VEHICLE = {R.id.eci_edit1, R.id.eci_edit2, R.id.eci_edit3, R.id.eci_edit4, R.id.eci_edit5, R.id.eci_edit6};

    /** G1: after publishing a "二手车" article, "去填写": licence photo, fields, seller and buyer; stored with the article. */
    @Test
    public void recordAUsedCarDealAfterPublishing() throws Exception {
        Account me = Account.create();
        // The image must be in the media store before startApp, so that the picker opened later by
        // licence finds it.
        Host.media(Host.image("DCIM/Camera", "g1", Color.RED));
        MainActivity main = me.startApp();
        SendArticleActivity send = Steps.publish(main, R.id.f2_lab1);
        Host.type(send, R.id.s_edit_title, "G1二手车");
        Host.type(send, R.id.arEditText, "车况良好");
        Steps.categories(send, "二手车");
        send.findViewById(R.id.title_right).performClick();
        // The success toast comes first; the dialog that follows offers the record, and its
        // positive button leads to EditCarInfoActivity.
        Host.toast("发布成功！");
        AlertDialog ask = (AlertDialog) Host.dialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EditCarInfoActivity car = Host.follow(send, EditCarInfoActivity.class);

        licence(car);
        String[] vehicle = {"浙A12345", "小型轿车", "大众帕萨特", "LSVAB4BR0EN000001", "330100000001", "120000"};
        // The values go into the fields in VEHICLE order: plate, type, model, identification code,
        // certificate number, then price.
        for (int i = 0; i < 6; i++) Host.type(car, VEHICLE[i], vehicle[i]);
        Host.type(car, R.id.eci_edit_s2, "卖家张三");
        Host.type(car, R.id.eci_edit_m2, "买家李四");
        Host.type(car, R.id.eci_edit_m4, "13800000000");
        car.findViewById(R.id.bp_comit).performClick();
        // Submitting finishes the record screen; its result is delivered to the publish screen,
        // which must then finish too.
        Host.waitUntil(car::isFinishing);
        Host.result(car, send);
        assertTrue(send.isFinishing());

        // This reads my newest article (page 1, one row). Its first realtimeinfo entry carries the
        // ownercar id that links the article to the stored record.
        JsonObject post = me.post("listMyInfo", "sort", "图文", "page", "1", "rows", "1").getAsJsonArray().get(0)
                .getAsJsonObject().getAsJsonArray("realtimeinfo").get(0).getAsJsonObject();
        assertEquals("G1二手车", post.get("title").getAsString());
        JsonObject record = me.post("queryByOwnercarID", "ownercarid", post.get("ownercar").getAsString()).getAsJsonObject();
        // The record must point back to the article through infoid.
        assertEquals(post.get("realtimeinfoid").getAsString(), record.get("infoid").getAsString());
        // Five stored fields are joined with spaces so that one assertion shows every mismatch at
        // once.
        assertEquals("浙A12345 120000 卖家张三 买家李四 13800000000", record.get("carnumber").getAsString() + " "
                + record.get("tranprice").getAsString() + " " + record.get("sellname").getAsString() + " "
                + record.get("buyname").getAsString() + " " + record.get("buyphone").getAsString());
        // The licence URL must lie under the server's files/ path; the first argument prints the
        // actual value if this fails.
        assertTrue(record.get("drivinglicense").getAsString(), record.get("drivinglicense").getAsString().startsWith(Host.server().base() + "files/"));
    }

    /** G2: my article's car record, from my posts: the detail's "车辆信息" shows it. */
    @Test
    public void viewTheCarRecordOfMyArticle() throws Exception {
        Account me = Account.create();
        String article = me.publish("图文", "G2二手车", "二手车");
        // The record is created straight through addOwnercar with an empty drivinglicense, so this
        // test covers only the display path and not the upload.
        me.post("addOwnercar", "infoid", article, "drivinglicense", "", "carnumber", "沪B54321", "cartype", "SUV",
                "brandmodel", "丰田汉兰达", "idcode", "JTEBU000000000002", "certificatenum", "310100000002",
                "tranprice", "200000", "sellname", "卖家G2", "buyname", "买家G2");
        MainActivity main = me.startApp();
        Steps.myTab(main);
        main.findViewById(R.id.f4_item1).performClick();
        MyListActivity mine = Host.follow(main, MyListActivity.class);
        ViewPager pager = mine.findViewById(R.id.pager);
        // Page 0 of my posts is the article tab; the row is found by its title.
        Host.row(Host.page(pager, 0), "G2二手车").performClick();
        ZiXunDetialActivity detail = Host.follow(mine, ZiXunDetialActivity.class);
        assertEquals("车辆信息", Host.text(detail, R.id.f1_rtxt));
        detail.findViewById(R.id.f1_rtxt).performClick();
        CarInfoShowActivity show = Host.follow(detail, CarInfoShowActivity.class);
        // The record screen fills its fields asynchronously, so the test polls the first field
        // before reading the rest in one joined assertion.
        Host.waitUntil(() -> Host.text(show, R.id.eci_edit1).equals("沪B54321"));
        assertEquals("SUV 丰田汉兰达 JTEBU000000000002 310100000002 200000 卖家G2 买家G2",
                Host.text(show, R.id.eci_edit2) + " " + Host.text(show, R.id.eci_edit3) + " " + Host.text(show, R.id.eci_edit4)
                        + " " + Host.text(show, R.id.eci_edit5) + " " + Host.text(show, R.id.eci_edit6) + " "
                        + Host.text(show, R.id.eci_edit_s2) + " " + Host.text(show, R.id.eci_edit_m2));
    }

    /**
     * The record's rules: the licence photo first, then the six vehicle fields in order; the OCR recognising
     * nothing leaves them empty; seller and buyer are optional.
     */
    @Test
    public void requiredFieldsInOrderAndNothingRecognised() throws Exception {
        Account me = Account.create();
        EditCarInfoActivity car = recordOf(me, "G1规则");
        // Submitting with no licence photo is refused before any field is checked.
        car.findViewById(R.id.bp_comit).performClick();
        assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());

        licence(car);
        int[] messages = {R.string.lab_txt1_t, R.string.lab_txt2_t, R.string.lab_txt3_t, R.string.lab_txt4_t,
                R.string.lab_txt5_t, R.string.lab_txt6_t};
        // After the licence upload, each field is still empty because nothing was recognised. Each
        // submit reports only the first empty field, and that field is filled before the next
        // round. For example, at i=0 all six are empty and lab_txt1_t shows; after "值0" is typed,
        // i=1 reports lab_txt2_t.
        for (int i = 0; i < 6; i++) {
            assertEquals("", Host.text(car, VEHICLE[i]));
            car.findViewById(R.id.bp_comit).performClick();
            assertEquals(car.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            Host.type(car, VEHICLE[i], "值" + i);
        }
        // Seller and buyer are left empty, yet the submit succeeds.
        car.findViewById(R.id.bp_comit).performClick();
        Host.waitUntil(car::isFinishing);
        // The newest article must no longer carry ownercar "0", which shows the record was linked.
        assertFalse(me.post("listMyInfo", "sort", "图文", "page", "1", "rows", "1").toString().contains("\"ownercar\":\"0\""));
    }

    /**
     * A photo goes to the slot whose button was tapped last (the licence's chooser left before the seller's
     * photo is picked); an upload the server refuses (a login elsewhere made the token stale) leaves the
     * licence missing.
     */
    @Test
    public void photoSlotsAndARefusedUpload() throws Exception {
        Account me = Account.create();
        EditCarInfoActivity car = recordOf(me, "G1照片");
        car.findViewById(R.id.eci_img_b).performClick();
        // The licence button's chooser is opened and then dismissed with back. The next photo
        // therefore belongs to the seller slot only, and the submit below still asks for the
        // licence.
        Host.dialog().onBackPressed();
        photo(car, R.id.eci_simg_b);
        car.findViewById(R.id.bp_comit).performClick();
        assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());

        // A fresh login for the same phone makes the session held by the open screen out of date.
        // The licence upload below is then refused, and the submit again asks for the licence.
        Steps.login(me.phone, me.password);
        licence(car);
        car.findViewById(R.id.bp_comit).performClick();
        assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());
    }

    /** The car record of a new article of mine, opened from the main screen, with a picture in the album. */
    private static EditCarInfoActivity recordOf(Account me, String title) throws Exception {
        String article = me.publish("图文", title, "二手车");
        Host.media(Host.image("DCIM/Camera", "g1", Color.RED));
        MainActivity main = me.startApp();
        // The record screen is started directly with the article id, without the publish flow.
        EditCarInfoActivity.start(main, article);
        return Host.follow(main, EditCarInfoActivity.class);
    }

    /** The licence photo from the album: uploaded, then read by the OCR stand-in, which recognises nothing. */
    private static void licence(EditCarInfoActivity car) {
        photo(car, R.id.eci_img_b);
    }

    /** The photo of that button, picked from the album; waits until its upload (and reading) is over. */
    private static void photo(EditCarInfoActivity car, int button) {
        car.findViewById(button).performClick();
        // This picks option 1 of the chooser that the button shows, which leads to the album
        // picker.
        Host.choose(1);
        ImageSelectViewActivty picker = Host.follow(car, ImageSelectViewActivty.class);
        // The album grid loads asynchronously, so the select view exists only once it is drawn.
        Host.waitUntil(() -> picker.findViewById(R.id.is_img_select) != null);
        picker.findViewById(R.id.is_img_select).performClick();
        // title_rtxt confirms the selection; the picker's result then goes back to the record
        // screen.
        picker.findViewById(R.id.title_rtxt).performClick();
        Host.result(picker, car);
        // Both checks are needed: car.dialog is null until the upload starts, and it hides once
        // the upload and reading are over.
        Host.waitUntil(() -> car.dialog != null && !car.dialog.isShowing());
    }
}
