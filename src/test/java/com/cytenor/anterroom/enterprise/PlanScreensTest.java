/*
 * Exercises the plan node and payment plan screens under Robolectric against seeded data for one
 * company and one project. Each test starts its screen from an explicit intent through start(),
 * reads what was loaded, acts through clicks and dialogs, and checks what was written with one()
 * against the RPlan and RFavorite tables. Lists are read by asking the adapter for a new row view,
 * so bound data is checked without any layout. Results flowing between screens are simulated by
 * reading the started intent and feeding a reply with receiveResult. Dialogs are always the latest
 * one reported by ShadowDialog, so each must be opened by the click just before it is used.
 */
package com.cytenor.anterroom.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.data.UserInfo;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.data.company.PlanTemplateListInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.enterprise.activity.DJHT_PaymentPlanActivity;
import com.cytenor.anterroom.enterprise.activity.EditNodeContentActivity;
import com.cytenor.anterroom.enterprise.activity.ManageCommonActivity;
import com.cytenor.anterroom.enterprise.activity.PaymentPlanTemplateDetailActivity;
import com.cytenor.anterroom.enterprise.activity.PaymentPlanTemplatesActivity;
import com.cytenor.anterroom.enterprise.activity.PlanNodeInfoActivity;
import com.cytenor.anterroom.enterprise.activity.PlanProjectActivity;
import com.cytenor.anterroom.enterprise.activity.SelectNodeActivity;
import com.cytenor.anterroom.enterprise.activity.SelectPlanTemplateActivity;
import com.cytenor.anterroom.enterprise.activity.SetConstructionDateActivity;
import com.cytenor.anterroom.server.Db;
import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The plan and payment plan screens against the stand-in's seed (sql/60-plans.sql): the plan of
 * 阳光花园3-201 and the company's and the system's plan libraries.
 */
public class PlanScreensTest extends AppTest {
    /**
     * Company and project Ids of the seeded data; the lists and templates asserted below belong to
     * them.
     */
    static final String COMPANY = "20000000-0000-0000-0000-000000000001";
    static final String PROJECT = "30000000-0000-0000-0000-000000000001";

    /**
     * Gson here accepts unquoted keys and single-quoted strings, which the tests use for short
     * JSON literals.
     */
    static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Builds the activity through setup() and idles before returning, as every check that follows
     * reads what the screen loaded.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static Intent intent(Class<?> type) {
        // The package name is set explicitly so the component class asserted after a click has a
        // known package.
        return new Intent(Intent.ACTION_MAIN).setClassName("com.cytenor.anterroom", type.getName());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Passing null as the convert view makes the adapter inflate a new row, so the text comes from
     * binding that position alone.
     */
    static String rowText(ListView listView, int position, int id) {
        return ((TextView) listView.getAdapter().getView(position, null, listView).findViewById(id)).getText().toString();
    }

    static String one(String sql, Object... args) throws Exception {
        // Returns the first column of the first row as a string, or null when the query finds no
        // row; COUNT and single-column queries are read this way.
        return Db.one(sql, args) == null ? null : Db.one(sql, args).entrySet().iterator().next().getValue().getAsString();
    }

    /**
     * Sets the date dialog that is showing to the date and confirms it.
     */
    static void pickDate(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The child positions used here follow the dialog's layout: the DatePicker is the third
        // child and the buttons are in the fifth.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) root.getChildAt(2)).updateDate(year, month - 1, day);
        ViewGroup buttons = (ViewGroup) root.getChildAt(4);
        // The second button of the button bar confirms the date.
        buttons.getChildAt(1).performClick();
        idle();
    }

    @Test
    public void planProjectTitlesTheCodeAndListsTheCompanyProjectsPlanNodes() {
        // SG_JDYS selects the node acceptance code, whose title is 节点验收.
        PlanProjectActivity activity = start(PlanProjectActivity.class, intent(PlanProjectActivity.class)
                .putExtra("USER_APP_CODE", "SG_JDYS").putExtra("CompanyId", COMPANY));
        assertEquals("节点验收", text(activity, R.id.tv_detail_title));
        ListView list = (ListView) activity.findViewById(R.id.plans_list_lv);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("开工交底", rowText(list, 0, R.id.node_name_tv));
        // The state column joins the project name and the node's state with two spaces.
        assertEquals("阳光花园3-201  已完成", rowText(list, 0, R.id.node_state_tv));
    }

    @Test
    public void manageCommonTitlesTheLabelsAndListsWhatTheCodeManages() {
        ManageCommonActivity activity = start(ManageCommonActivity.class, intent(ManageCommonActivity.class)
                .putExtra("USER_APP_CODE", "SK_CK").putExtra("Labels", "催款").putExtra("CompanyId", COMPANY)
                .putExtra("ProjectId", PROJECT).putExtra("PlanPaymentType", 1));
        assertEquals("催款列表", text(activity, R.id.tv_detail_title));
        ListView list = (ListView) activity.findViewById(R.id.plans_list_lv);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("开工前付40%", rowText(list, 0, R.id.tv_payment_desc));
    }

    @Test
    public void planNodeInfoShowsTheNodeStoresAPickedDateAndOpensTheEditor() throws Exception {
        // PlanState 2 is shown as 进行中, Days as 10天 and FinishPercent as 40%.
        PlanNodeInfo node = json("{Id:'61000000-0000-0000-0000-000000000012',Name:'水电施工',PlanState:2,JobContent:'水电开槽布管',"
                + "Days:10,ResponsibleName:'李娜',FinishPercent:40,StartDate:'@Date@1709337600000',EndDate:''}", PlanNodeInfo.class);
        PlanNodeInfoActivity activity = start(PlanNodeInfoActivity.class, intent(PlanNodeInfoActivity.class).putExtra("planNodeInfo", node));
        assertEquals("进行中", text(activity, R.id.tv_note_plan_state));
        assertEquals("10天", text(activity, R.id.text_project_plan_day_num));
        assertEquals("40%", text(activity, R.id.text_plan_note_finish_percent));
        activity.findViewById(R.id.rlt_project_plan_end_date).performClick();
        // A picked end date is both shown and written to RPlan at once, without a separate save.
        pickDate(2024, 3, 12);
        idle();
        assertEquals("2024-03-12", text(activity, R.id.text_plan_end_date_value));
        assertEquals("2024-03-12", one("SELECT FORMATDATETIME(EndDate, 'yyyy-MM-dd') FROM RPlan WHERE Id=?", node.getId()));
        activity.findViewById(R.id.rlt_project_plan_day).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) days.findViewById(R.id.custom)).getChildAt(0)).setText("99999999999");
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("10", one("SELECT Days FROM RPlan WHERE Id=?", node.getId()));
        activity.findViewById(R.id.btn_edit).performClick();
        // The edit button starts the editor for a result with the same node.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("水电施工", ((PlanNodeInfo) editor.getSerializableExtra("planNodeInfo")).getName());
    }

    @Test
    public void selectNodeListsTheProjectPlanInLevelOrderAndReturnsTheTappedNode() {
        SelectNodeActivity activity = start(SelectNodeActivity.class, intent(SelectNodeActivity.class).putExtra("ProjectId", PROJECT));
        ListView list = (ListView) activity.findViewById(R.id.lv_select_note);
        // The three seeded nodes are listed in level order: the first and the third are checked by
        // name.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("开工交底", rowText(list, 0, R.id.node_name_tv));
        assertEquals("泥瓦施工", rowText(list, 2, R.id.node_name_tv));
        // Clicking a row view returned by the adapter ends the picker with RESULT_OK and the
        // tapped node, here the second.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("水电施工", ((PlanNodeInfo) shadowOf(activity).getResultIntent().getSerializableExtra("planNodeInfo")).getName());
    }

    @Test
    public void editNodeContentStoresTheChangedTextsAndReturnsTheNode() throws Exception {
        PlanNodeInfo node = json("{Id:'61000000-0000-0000-0000-000000000013',Name:'泥瓦施工',JobContent:'防水和贴砖'}", PlanNodeInfo.class);
        EditNodeContentActivity activity = start(EditNodeContentActivity.class, intent(EditNodeContentActivity.class).putExtra("planNodeInfo", node));
        // The title puts the node's name between 修改 and 内容.
        assertEquals("修改泥瓦施工内容", text(activity, R.id.tv_detail_title));
        ((TextView) activity.findViewById(R.id.edit_text_plan_node_analysis)).setText("先做闭水试验");
        // Only the analysis is changed; the job content must be written back unchanged.
        activity.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("先做闭水试验", one("SELECT Analysis FROM RPlan WHERE Id=?", node.getId()));
        assertEquals("防水和贴砖", one("SELECT JobContent FROM RPlan WHERE Id=?", node.getId()));
        assertTrue(activity.isFinishing());
        // The node returned to the caller carries the new analysis, so the caller does not need to
        // reload it.
        assertEquals("先做闭水试验", ((PlanNodeInfo) shadowOf(activity).getResultIntent().getSerializableExtra("planNodeInfo")).getAnalysis());
    }

    @Test
    public void contractPaymentPlanShowsAmountsTakesATemplatesStagesAndReturnsTheList() {
        // Two stages with shares 30% and 70% of a total of 100000.
        List<PaymentPlanInfo> stages = new Gson().fromJson("[{Name:'首期款',Mem:'开工前',Proportion:30},{Name:'尾款',Mem:'竣工后',Proportion:70}]",
                new TypeToken<ArrayList<PaymentPlanInfo>>() {}.getType());
        DJHT_PaymentPlanActivity activity = start(DJHT_PaymentPlanActivity.class, intent(DJHT_PaymentPlanActivity.class)
                .putExtra("paymentPlanInfos", (ArrayList<PaymentPlanInfo>) stages).putExtra("total", 100000.0).putExtra("CompanyId", COMPANY));
        ListView list = (ListView) activity.findViewById(R.id.lv_payment_plan);
        // Row 0 is not a stage; the first stage is at position 1, and 30% of 100000 gives
        // 30000.00元.
        assertEquals("30000.00元", rowText(list, 1, R.id.tv_pay));
        assertEquals("开工前付30%", rowText(list, 1, R.id.tv_payment_desc));
        activity.findViewById(R.id.create_payment_plan_rlt).performClick();
        Intent templates = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PaymentPlanTemplatesActivity.class.getName(), templates.getComponent().getClassName());
        List<PaymentPlanInfo> template = new Gson().fromJson("[{Name:'定金',Mem:'签约时',Proportion:50},{Name:'中期',Mem:'水电后',Proportion:40},"
                + "{Name:'尾款',Mem:'竣工后',Proportion:10}]", new TypeToken<ArrayList<PaymentPlanInfo>>() {}.getType());
        // A template's stages replace the current ones: three stages give four rows, and the first
        // now shows 50% of 100000, 50000.00元.
        shadowOf(activity).receiveResult(templates, Activity.RESULT_OK, new Intent().putExtra("paymentPlanInfos", (ArrayList<PaymentPlanInfo>) template));
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("50000.00元", rowText(list, 1, R.id.tv_pay));
        activity.finish();
        // Finishing returns RESULT_OK with the current stage list, three entries after the
        // template.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, ((List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("paymentPlanInfos")).size());
    }

    @Test
    public void paymentPlanTemplatesListOwnThenSystemTemplatesAndReturnWhatTheDetailLoads() {
        PaymentPlanTemplatesActivity activity = start(PaymentPlanTemplatesActivity.class,
                intent(PaymentPlanTemplatesActivity.class).putExtra("CompanyId", COMPANY));
        ListView list = (ListView) activity.findViewById(R.id.plans_list_lv);
        // The company's own template is listed first, then the system templates.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("华美标准付款", rowText(list, 0, R.id.node_name_tv));
        assertEquals("三段付款", rowText(list, 1, R.id.node_name_tv));
        // Clicking position 1 opens the detail screen for that template.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("三段付款", ((PlanTemplateListInfo) detail.getSerializableExtra("PlanTemplateListInfo")).getTitle());
        Intent loaded = new Intent().putExtra("paymentPlanInfos", new ArrayList<PaymentPlanInfo>());
        // When the detail returns loaded stages, this screen passes them on under the same key and
        // closes.
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, loaded);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("paymentPlanInfos"));
    }

    @Test
    public void templateDetailShowsStagesInOrderLoadsThemAndKeepsTheFavouriteInTheStandIn() throws Exception {
        PlanTemplateListInfo template = json("{Id:'60000000-0000-0000-0000-000000000011',Title:'三段付款',Mem:'三次付款',TemplateType:2}",
                PlanTemplateListInfo.class);
        PaymentPlanTemplateDetailActivity activity = start(PaymentPlanTemplateDetailActivity.class,
                intent(PaymentPlanTemplateDetailActivity.class).putExtra("PlanTemplateListInfo", template));
        RecyclerView stages = (RecyclerView) activity.findViewById(R.id.rv_plan_template_detail);
        // The three stages are shown in their stored order; binding position 2 gives the last
        // stage, 尾款.
        assertEquals(3, stages.getAdapter().getItemCount());
        RecyclerView.ViewHolder last = stages.getAdapter().createViewHolder(stages, 0);
        stages.getAdapter().bindViewHolder(last, 2);
        assertEquals("尾款", ((TextView) last.itemView.findViewById(R.id.tv_payment_title)).getText().toString());
        String favourite = "SELECT COUNT(*) FROM RFavorite WHERE SourceType=1 AND SourceId=?";
        // The keep button toggles a favourite row in RFavorite: the first click adds it, the
        // second removes it.
        activity.findViewById(R.id.ibtn_keep).performClick();
        idle();
        assertEquals("1", one(favourite, template.getId()));
        activity.findViewById(R.id.ibtn_keep).performClick();
        idle();
        assertEquals("0", one(favourite, template.getId()));
        activity.findViewById(R.id.btn_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stages come back in order, starting with 首期款.
        List<PaymentPlanInfo> loaded = (List<PaymentPlanInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("paymentPlanInfos");
        assertEquals("首期款", loaded.get(0).getName());
        assertEquals(3, loaded.size());
    }

    @Test
    public void selectPlanTemplateListsConstructionTemplatesAndReturnsThePick() {
        SelectPlanTemplateActivity activity = start(SelectPlanTemplateActivity.class, intent(SelectPlanTemplateActivity.class)
                .putExtra("CompanyId", COMPANY));
        assertEquals("选择计划模板", text(activity, R.id.tv_detail_title));
        ListView list = (ListView) activity.findViewById(R.id.plans_list_lv);
        // Only construction plan templates of this company and the system are listed.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("华美精装施工计划", rowText(list, 0, R.id.node_name_tv));
        // Clicking position 2 returns that template at once with RESULT_OK.
        list.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("局部翻新施工计划", ((PlanTemplateListInfo) shadowOf(activity).getResultIntent()
                .getSerializableExtra("PlanTemplateListInfo")).getTitle());
    }

    @Test
    public void setConstructionDateShowsContractAndPlanDatesAndOpensTheTemplatePickerOncePerTap() {
        SetConstructionDateActivity activity = start(SetConstructionDateActivity.class, intent(SetConstructionDateActivity.class)
                .putExtra("CompanyId", COMPANY).putExtra("ContractStartDate", "@Date@1709251200000")
                .putExtra("ContractEndDate", "@Date@1711929600000"));
        // The contract period shown is computed by the screen from the two date extras.
        assertEquals("32天", text(activity, R.id.project_contract_day_value));
        activity.findViewById(R.id.rlt_project_plan_start_date).performClick();
        pickDate(2024, 3, 5);
        activity.findViewById(R.id.rlt_project_plan_end_date).performClick();
        // The plan period counts both ends: from the 5th to the 14th gives 10天.
        pickDate(2024, 3, 14);
        assertEquals("2024-03-05", text(activity, R.id.text_plan_start_date_value));
        assertEquals("10天", text(activity, R.id.text_project_plan_value));
        activity.findViewById(R.id.select_template).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A single tap must start the template picker exactly once; no second start may be queued.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(SelectPlanTemplateActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PlanTemplateListInfo",
                json("{Title:'标准家装施工计划'}", PlanTemplateListInfo.class)));
        assertEquals("标准家装施工计划", ((Button) activity.findViewById(R.id.select_template)).getText().toString());
    }

    @Test
    public void aRefusedChangeKeepsTheNodeEditorOpenWithTheStandInsMessage() throws Exception {
        PlanNodeInfo node = json("{Id:'61000000-0000-0000-0000-000000000012',Name:'水电施工',JobContent:'水电开槽布管'}", PlanNodeInfo.class);
        EditNodeContentActivity activity = start(EditNodeContentActivity.class, intent(EditNodeContentActivity.class).putExtra("planNodeInfo", node));
        // The user is replaced after the screen has loaded, so only the save request is sent with
        // the expired token.
        GlobalData.getInstace().user = json("{Id:'10000000-0000-0000-0000-000000000001',Token:'expired'}", UserInfo.class);
        ((TextView) activity.findViewById(R.id.edit_text_plan_node_job_content)).setText("改走顶");
        activity.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // A rejected save shows the server's message, keeps the editor open and leaves the stored
        // job content unchanged.
        assertFalse(activity.isFinishing());
        assertEquals("水电开槽布管", one("SELECT JobContent FROM RPlan WHERE Id=?", node.getId()));
    }

    @Test
    public void aPaymentPlanThatMayNotBeEditedHasNoCreateRow() {
        DJHT_PaymentPlanActivity activity = start(DJHT_PaymentPlanActivity.class, intent(DJHT_PaymentPlanActivity.class)
                .putExtra("paymentPlanInfos", new ArrayList<PaymentPlanInfo>()).putExtra("no_edit", true));
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_payment_plan)).getAdapter().getCount());
    }
}
