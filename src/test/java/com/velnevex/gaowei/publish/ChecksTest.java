/*
 * Presses the title button of each publish screen with the fields filled one at a time and checks
 * the toast for each missing field, which fixes the order of the checks, and checks the category
 * chips the screen offers. submit opens the category panel first when it is hidden, so every check
 * runs from the same state. The over-30-second case instead stops in the album before any editor
 * opens.
 */
package com.velnevex.gaowei.publish;

import static com.velnevex.gaowei.publish.PublishTest.cell;
import static com.velnevex.gaowei.publish.PublishTest.login;
import static com.velnevex.gaowei.publish.PublishTest.openPublish;
import static com.velnevex.gaowei.publish.PublishTest.pickCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The checks the publish screens make before anything is uploaded, in their order, and the category
 * list they offer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecksTest {

    /** P1: title, then text, then region. */
    @Test
    public void articleChecks() {
        login();
        Activity send = openPublish(R.id.f2_lab1);
        // Each toast names the first check that fails; filling that field moves the next submit on
        // to the following check.
        submit(send, "请编辑标题！");
        Host.type(send, R.id.s_edit_title, "标题");
        submit(send, "请编辑内容！");
        Host.type(send, R.id.arEditText, "正文");
        submit(send, "请选择地区");
    }

    /** P2: region, then at least one picture; the text may stay empty. */
    @Test
    public void circleChecks() {
        login();
        Activity send = openPublish(R.id.f2_lab2);
        submit(send, "请选择地区");
        pickCity(send);
        // The circle screen is not stopped for empty text; only region and pictures are required.
        submit(send, "请添加至少一张图片");
    }

    /** P4: region, then the video; P5: region, text, then the video. */
    @Test
    public void videoChecks() {
        login();
        Activity big = openPublish(R.id.f2_lab4);
        submit(big, "请选择地区");
        pickCity(big);
        submit(big, "请添加一个小视频");
        Activity small = openPublish(R.id.f2_lab5);
        submit(small, "请选择地区");
        pickCity(small);
        submit(small, "请编辑文字信息");
        Host.type(small, R.id.s_edit, "小视频");
        submit(small, "请添加一个小视频");
    }

    /** P5: a clip of more than 30 s is refused in the album; the editor does not open. */
    @Test
    public void shortVideoOver30sRefused() throws Exception {
        login();
        // The clip lasts 31000 ms, one second over the 30 s limit named in the toast.
        VideoPublishTest.video("long", 31000, 1024);
        Activity send = openPublish(R.id.f2_lab5);
        cell(send.findViewById(R.id.s_grid), 0).findViewById(R.id.is_add).performClick();
        Host.choose(1);
        Activity album = Host.follow(send);
        cell(album.findViewById(R.id.is_gridview), 0).findViewById(R.id.is_img).performClick();
        assertEquals("小视频不能大于30秒", ShadowToast.getTextOfLatestToast());
        // Drains every intent the album started and requires none to name a component, so no
        // editor screen was opened.
        for (android.content.Intent i; (i = shadowOf(album).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
        // The refusal must leave the album open.
        assertFalse(album.isFinishing());
    }

    /** The chips are the server's categories; the title button says 发布 only while one is chosen. */
    @Test
    public void categoryList() {
        login();
        Activity send = openPublish(R.id.f2_lab2);
        TextView right = send.findViewById(R.id.title_right);
        assertEquals("选择分类", right.getText().toString());
        Steps.categories(send);
        ViewGroup flow = send.findViewById(R.id.sc_flow);
        // The chips must equal the server's categories in this order.
        assertEquals(Arrays.asList("二手车", "4S店资源车", "平行进口车", "新能源", "我要求购", "保险", "汽车相关", "物流",
                "车务", "查验", "线下网点服务", "整备"), Host.texts(flow));
        assertEquals("选择分类", right.getText().toString());
        // The fourth chip toggles: choosing it makes the button read "发布", and choosing it again
        // clears it and the button goes back to "选择分类".
        flow.getChildAt(3).performClick();
        assertEquals("发布", right.getText().toString());
        flow.getChildAt(3).performClick();
        assertEquals("选择分类", right.getText().toString());
    }

    /** Taps the title button with the category panel open and expects this toast. */
    private static void submit(Activity send, String toast) {
        TextView right = send.findViewById(R.id.title_right);
        // If the category panel sc_select is hidden, one press of the title button is spent
        // showing it, and the second press runs the checks.
        if (send.findViewById(R.id.sc_select).getVisibility() != android.view.View.VISIBLE) right.performClick();
        // Resetting toasts first stops a toast from an earlier submit satisfying the assertion.
        ShadowToast.reset();
        right.performClick();
        // The condition is always true, so this call serves only to let Host.waitUntil run before
        // the toast is read.
        Host.waitUntil(() -> true);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
