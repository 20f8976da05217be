package com.lanterex.hyw.activity;

import android.content.Intent;
import android.widget.RadioGroup;

import cn.zalritra.StubServerRule;

import com.lanterex.hyw.activity.zhgl.spgl.ApplyOperationActivity;
import com.lanterex.hyw.activity.zhgl.spgl.bean.ApplyBasicResultBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.net.ApplyHttp;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanterex.hyw.activity.OpsScreens.open;
import static com.lanterex.hyw.activity.OpsScreens.signIn;
import static org.junit.Assert.assertEquals;

/** Against the stand-in server: an application's detail shows what was filed. */
@RunWith(RobolectricTestRunner.class)
public class OpsApprovalTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static FieldExtendResultBean field(int id, String value) {
        FieldExtendResultBean field = new FieldExtendResultBean();
        field.id = id;
        field.value = value;
        return field;
    }

    // 李娜 files 出入申请 with 携带物品 无 (the second option); 张伟's detail shows that choice checked.
    @Test
    public void detailChecksTheFiledChoice() throws Exception {
        ApplyBasicResultBean apply = new ApplyBasicResultBean();
        apply.applyTypeCode = "crsq";
        apply.projectId = "1";
        apply.jffzrId = "1";
        apply.bId = "";
        apply.extendResults = new ArrayList<>();
        apply.extendResults.add(field(4, "赵六"));
        apply.extendResults.add(field(5, "1"));
        apply.addExtendResults = new ArrayList<>();
        String id = new JSONObject(ApplyHttp.submitApply(RuntimeEnvironment.getApplication(), "2", apply, new ArrayList<File>())).getString("applyId");
        signIn("1", "张伟", "03");
        ApplyOperationActivity detail = open(ApplyOperationActivity.class, new Intent().putExtra("WORK_ID", id).putExtra("WORK_TYPE", 1));
        StubServerRule.waitUntil(() -> detail.findViewById(5 * 10000) != null);
        RadioGroup group = detail.findViewById(5 * 10000);
        assertEquals(1, group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())));
    }
}
