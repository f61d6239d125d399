package com.cytenor.anterroom.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.MemberInfo;
import com.cytenor.anterroom.common.data.project.ConstructionNodeInfo;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.project.activity.ProjectSignListActivity;
import com.cytenor.anterroom.contacts.adapter.SelectProjectMemberRvAdapter;
import com.cytenor.anterroom.project.activity.SelectConstructionNodeActivity;
import com.cytenor.anterroom.project.fragment.SelectProjectMemberFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * The sign list, the construction node picker and the member picker.
 */
public class ProjectPickersTest extends AppTest {

    private static View at(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void signListShowsSignersAndAuditTitle() {
        ArrayList<ProjectSignInfo> signs = new Gson().fromJson("[{\"Id\":\"s1\",\"UserId\":\"u1\",\"RemarkName\":\"李娜\",\"CreateDate\":\"@Date@1709280000000\"},"
                + "{\"Id\":\"s2\",\"UserId\":\"u2\",\"RemarkName\":\"王芳\"}]", new TypeToken<ArrayList<ProjectSignInfo>>() {}.getType());
        Intent intent = new Intent().putExtra("signinfos", signs).putExtra("isShenHe", true);
        ProjectSignListActivity activity = Robolectric.buildActivity(ProjectSignListActivity.class, intent).setup().get();
        assertEquals("审核记录", ((TextView) activity.findViewById(R.id.tv_sign_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.lv_signs);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("李娜", ((TextView) at(list, 0).findViewById(R.id.tv_sign_name)).getText().toString());
        assertTrue(((TextView) at(list, 0).findViewById(R.id.tv_sign_state)).getText().toString().startsWith("已审核 2024-03-01"));
        assertEquals("", ((TextView) at(list, 1).findViewById(R.id.tv_sign_state)).getText().toString());
    }

    @Test
    public void constructionNodePickerReturnsTheTappedNode() {
        Intent intent = new Intent().putExtra("CompanyId", "20000000-0000-0000-0000-000000000001")
                .putExtra("ConstructionNodeId", "50000000-0000-0000-0000-000000000202");
        SelectConstructionNodeActivity activity = Robolectric.buildActivity(SelectConstructionNodeActivity.class, intent).setup().get();
        idle();
        ListView list = (ListView) activity.findViewById(R.id.lv_select_note);
        assertEquals(6, list.getAdapter().getCount());
        assertTrue(((CheckedTextView) at(list, 1)).isChecked());
        at(list, 2).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ConstructionNodeInfo node = (ConstructionNodeInfo) shadow.getResultIntent().getSerializableExtra("ConstructionNodeInfo");
        assertEquals("泥木验收", node.getTitle());
        assertTrue(activity.isFinishing());
    }

    public static class Host extends MyBaseActivity {
    }

    @Test
    public void memberPickerIndexesSearchesAndReturnsOne() {
        ArrayList<MemberInfo> members = new Gson().fromJson("[{\"UserId\":\"u3\",\"RemarkName\":\"张伟\"},"
                + "{\"UserId\":\"u1\",\"RemarkName\":\"王芳\"},{\"UserId\":\"u2\",\"RemarkName\":\"李娜\"}]",
                new TypeToken<ArrayList<MemberInfo>>() {}.getType());
        Bundle args = new Bundle();
        args.putSerializable("members", members);
        args.putSerializable("selectMembers", new ArrayList<MemberInfo>());
        SelectProjectMemberFragment fragment = new SelectProjectMemberFragment();
        fragment.setArguments(args);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.company_structure_rv);
        SelectProjectMemberRvAdapter adapter = (SelectProjectMemberRvAdapter) list.getAdapter();
        assertEquals("李娜", adapter.getItem(0).getRemarkName());
        assertEquals("张伟", adapter.getItem(2).getRemarkName());
        fragment.searchFriend("王");
        assertEquals(1, adapter.getItemCount());
        fragment.resetFriendInfo();
        assertEquals(3, adapter.getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(host.isFinishing());
        ArrayList<MemberInfo> picked = (ArrayList<MemberInfo>) shadowOf(host).getResultIntent().getSerializableExtra("selectedMembers");
        assertEquals(1, picked.size());
        assertEquals("u1", picked.get(0).getUserId());
    }
}
