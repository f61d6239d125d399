/*
 * Drives the project memo screens under Robolectric and checks what they store in the
 * BackendServer database. Each form test starts a screen for the GARDEN project through form(),
 * fills its fields, fails validation on purpose where the screen demands a field, then saves and
 * counts exactly one matching RProjectMemo row with saved(). The helpers imported from
 * MaterialTrackTest do the starting, clicking, picking and counting. The content typed by form()
 * is 测试 plus the screen's class name, which is how saved() finds the new row and how
 * removeAddedMemos() deletes it. Rows a test inserts itself carry Ids starting with 58, so the
 * same cleanup removes them.
 */
package com.cytenor.anterroom.enterprise;

import static com.cytenor.anterroom.enterprise.MaterialTrackTest.GARDEN;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.addPhoto;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.click;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.count;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.loadProjects;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.pick;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.start;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.tap;
import static com.cytenor.anterroom.enterprise.MaterialTrackTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.cytenor.anterroom.AppTest;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.data.company.PaymentPlanInfo;
import com.cytenor.anterroom.common.data.company.PlanNodeInfo;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.activity.DJHT_PaymentPlanActivity;
import com.cytenor.anterroom.enterprise.activity.DispatchListActivity;
import com.cytenor.anterroom.enterprise.activity.EditCBFAMemoActivity;
import com.cytenor.anterroom.enterprise.activity.EditChangeMemoActivity;
import com.cytenor.anterroom.enterprise.activity.EditDJMemoActivity;
import com.cytenor.anterroom.enterprise.activity.EditGD_PDActivity;
import com.cytenor.anterroom.enterprise.activity.EditHFMemoActivity;
import com.cytenor.anterroom.enterprise.activity.EditHTDJMemoActivity;
import com.cytenor.anterroom.enterprise.activity.EditJDYSMemoActivity;
import com.cytenor.anterroom.enterprise.activity.EditLKMemoActivity;
import com.cytenor.anterroom.enterprise.activity.ManageCommonActivity;
import com.cytenor.anterroom.enterprise.activity.SelectDesignerActivity;
import com.cytenor.anterroom.enterprise.activity.SelectNodeActivity;
import com.cytenor.anterroom.find.activity.WebActivity;
import com.cytenor.anterroom.server.BackendServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The screens known from their bindings: the dispatch memo and the memo forms, each from its start
 * with its extras.
 */
public class MemoFormsTest extends AppTest {
    /**
     * Id of the dispatch memo inserted by the dispatch test; it starts with 58, so the cleanup's
     * LIKE '58%' clauses remove both the memo and its sign row.
     */
    static final String DISPATCH = "58000000-0000-0000-0000-000000000001";

    /**
     * Runs after every test so rows added by one test never change the counts asserted by another.
     */
    @After
    public void removeAddedMemos() throws Exception {
        // Sign rows are deleted before memos, because the next statement finds the signs of saved
        // forms through a subquery on RProjectMemo, which must still hold those memos.
        BackendServer.db().createStatement().execute("DELETE FROM RProjectSign WHERE SourceId LIKE '58%'");
        // Sign rows created by the screens themselves get Ids this test does not choose, so they
        // are found through the Mem prefix 测试 that form() always types.
        BackendServer.db().createStatement().execute("DELETE FROM RProjectSign WHERE SourceId IN (SELECT Id FROM RProjectMemo"
                + " WHERE Mem LIKE '测试%')");
        // Removes both the memos the tests inserted (Id 58…) and those the forms saved (Mem 测试…).
        BackendServer.db().createStatement().execute("DELETE FROM RProjectMemo WHERE Id LIKE '58%' OR Mem LIKE '测试%'");
    }

    /** A form of 阳光花园3-201, with its content typed. */
    static <T extends Activity> T form(Class<T> screen) {
        // Projects are loaded first so that the screen, once started, can resolve GARDEN.
        loadProjects();
        T form = start(screen, "ProjectId", GARDEN);
        // The content is unique per screen class, for example 测试EditDJMemoActivity, which saved()
        // rebuilds from screen.getClass() to find the stored row.
        type(form, R.id.et_memo_content, "测试" + screen.getSimpleName());
        return form;
    }

    /**
     * Sets the text directly on the EditText with that id; no key events are sent.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView, including EditTexts, as a plain string for assertions.
     */
    static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row, then 确定 in the date dialog it opens, days after today. */
    static void pickDate(Activity screen, int row, int days) {
        // The click has to open the date dialog first, because the dialog is then taken from
        // ShadowDialog.getLatestDialog().
        click(screen, row);
        Calendar day = Calendar.getInstance();
        // With days 0 the date stays today; 29 gives the day 29 days ahead.
        day.add(Calendar.DAY_OF_MONTH, days);
        // The first child of the dialog's content view holds the picker and the buttons; the loop
        // looks for the DatePicker by type instead of relying on its position.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < dialog.getChildCount(); i++) {
            if (dialog.getChildAt(i) instanceof DatePicker) {
                ((DatePicker) dialog.getChildAt(i)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            }
        }
        // 确定 confirms the dialog, which hands the chosen date back to the row.
        tap(dialog, "确定");
    }

    /** Saves; the form closes with its memo, and the memo of this label and content is stored as the condition says. */
    static void saved(Activity screen, String label, String condition) throws Exception {
        // Taps the button whose text is 保存 anywhere in the window.
        tap(screen.getWindow().getDecorView(), "保存");
        // The latest toast is used as the failure message, so a refused save shows the screen's
        // validation text instead of a bare false.
        assertTrue(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The condition is ANDed into the query, so it must be valid SQL; exactly one row must
        // match the label, the screen's content and the condition together.
        assertEquals(1, count("SELECT COUNT(*) FROM RProjectMemo WHERE Labels='" + label + "' AND Mem='测试"
                + screen.getClass().getSimpleName() + "' AND " + condition));
    }

    static PlanNodeInfo node(String name) {
        // Builds a node as SelectNodeActivity would return it, with a fixed Id in the 58 range and
        // only a name set.
        return new Gson().fromJson("{\"Id\":\"58200000-0000-0000-0000-000000000001\",\"Name\":\"" + name + "\"}", PlanNodeInfo.class);
    }

    @Test
    public void dispatchShowsItsMemoAndTheSignerConfirmsIt() throws Exception {
        // The memo and its single sign row are inserted directly, so the screen's confirm has a
        // row to update.
        BackendServer.db().createStatement().execute("INSERT INTO RProjectMemo (Id, ProjectId, Title, Mem, CreateDate) VALUES ('"
                + DISPATCH + "', '" + GARDEN + "', '派工：水电改造', '下周一进场', CURRENT_TIMESTAMP)");
        BackendServer.db().createStatement().execute("INSERT INTO RProjectSign (Id, ProjectId, SourceType, SourceId, UserId, RemarkName)"
                + " VALUES ('58100000-0000-0000-0000-000000000001', '" + GARDEN + "', 1, '" + DISPATCH
                + "', '10000000-0000-0000-0000-000000000001', '张伟')");
        loadProjects();
        // The memo passed as the extra lists two signers while the database holds a sign row only
        // for the first; the screen shows both names joined with 、.
        ProjectMemoInfo memo = new Gson().fromJson("{\"Id\":\"" + DISPATCH + "\",\"ProjectId\":\"" + GARDEN + "\",\"Title\":\"派工：水电改造\","
                + "\"Mem\":\"下周一进场\",\"ProjectGroupName\":\"施工组\",\"signInfos\":[{\"UserId\":\"10000000-0000-0000-0000-000000000001\","
                + "\"RemarkName\":\"张伟\"},{\"UserId\":\"10000000-0000-0000-0000-000000000003\",\"RemarkName\":\"王芳\"}]}", ProjectMemoInfo.class);
        DispatchListActivity screen = start(DispatchListActivity.class, "memoinfo", memo);
        List<String> shown = texts(screen);
        // 阳光花园3-201 is not in the extra; the screen takes the project name from the loaded
        // projects.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("派工：水电改造", "下周一进场", "阳光花园3-201", "施工组", "张伟、王芳")));

        tap(screen.getWindow().getDecorView(), "确认派工");
        // Confirming sets SignDate on the stored sign row of this dispatch, and the screen closes
        // with RESULT_OK.
        assertEquals(1, count("SELECT COUNT(*) FROM RProjectSign WHERE SourceId='" + DISPATCH + "' AND SignDate IS NOT NULL"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void schemeMemoWithQuoteAndAVoidThatNeedsAReason() throws Exception {
        // Covers 初步方案: the quote, the date, and the void option whose reason row is hidden until
        // 作废 is switched on.
        EditCBFAMemoActivity screen = form(EditCBFAMemoActivity.class);
        assertEquals("初步方案", shown(screen, R.id.tv_edit_title));
        type(screen, R.id.et_memo_quote_price, "80000");
        pickDate(screen, R.id.rlt_modify_lf_time, 0);
        click(screen, R.id.rlt_waste);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlt_waste_reason).getVisibility());
        // With the void switched on and no reason typed, saving is refused with 请输入作废原因 and the
        // screen stays open.
        tap(screen.getWindow().getDecorView(), "保存");
        assertEquals("请输入作废原因", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_waste_reason, "客户已选别家");
        // The void flag and its reason are stored inside the OtherMem JSON text, so they are
        // matched with LIKE rather than by column.
        saved(screen, "初步方案", "Total=80000 AND MemoDate IS NOT NULL AND OtherMem LIKE '%\"IsWaste\":1%客户已选别家%'");
    }

    @Test
    public void changeMemoTotalsItsAmountsOnAPickedNode() throws Exception {
        EditChangeMemoActivity screen = form(EditChangeMemoActivity.class);
        // The total is computed from the two fields: 5000 added minus 1200 reduced gives 3800,
        // shown with two decimals as 3800.00.
        type(screen, R.id.et_memo_increase_money, "5000");
        type(screen, R.id.et_memo_reduce_money, "1200");
        assertEquals("3800.00", shown(screen, R.id.tv_memo_total_money));
        // pick clicks the row and delivers the node as the result of SelectNodeActivity under
        // planNodeInfo.
        pick(screen, R.id.rlt_memo_project_note, SelectNodeActivity.class, "planNodeInfo", node("水电验收"));
        assertEquals("水电验收", shown(screen, R.id.tv_selected_project_node));
        type(screen, R.id.et_memo_delay, "3");
        // The picked node's name is stored in ProjectPhaseName and the delay days in OtherMem.
        saved(screen, "变更", "Total=3800 AND ProjectPhaseName='水电验收' AND OtherMem LIKE '%\"DelayDays\":3%'");
    }

    @Test
    public void depositMemoWithItsStyleAndDate() throws Exception {
        EditDJMemoActivity screen = form(EditDJMemoActivity.class);
        // Saving with no amount is refused with 请输入金额.
        tap(screen.getWindow().getDecorView(), "保存");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_memo_money_number, "5000");
        click(screen, R.id.rlt_pay_style);
        // The payment style list opens as a dialog; choosing 银行转账 is stored as PayType 2.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "银行转账");
        pickDate(screen, R.id.rlt_pay_time, 0);
        // A date picked with 0 days offset is shown in the same format Utils.getCurrentDate()
        // produces.
        assertEquals(Utils.getCurrentDate(), shown(screen, R.id.tv_pay_time));
        saved(screen, "定金", "Total=5000 AND PayType=2 AND MemoDate IS NOT NULL");
    }

    @Test
    public void dispatchToDesignersWhoSignIt() throws Exception {
        EditGD_PDActivity screen = form(EditGD_PDActivity.class);
        // The dispatch form requires a main designer before anything else is checked.
        tap(screen.getWindow().getDecorView(), "保存");
        assertEquals("请选择主设计师", ShadowToast.getTextOfLatestToast());
        EmployeeInfo lina = new Gson().fromJson("{\"UserId\":\"10000000-0000-0000-0000-000000000002\",\"Name\":\"李娜\"}", EmployeeInfo.class);
        // The designer picker must be started in single-choice mode, as the single extra asserted
        // below shows.
        Intent started = pick(screen, R.id.rlt_edit_memo_select_main_designer, SelectDesignerActivity.class, "selectedMembers",
                new ArrayList<>(Arrays.asList(lina)));
        assertTrue(started.getBooleanExtra("single", false));
        assertEquals("李娜", shown(screen, R.id.tv_main_designer));
        // Picking the main designer also makes that person the memo's signer.
        assertEquals("李娜", shown(screen, R.id.memo_signers));
        pickDate(screen, R.id.rlt_modify_lf_time, 0);
        // Switching on 隐藏信息 is stored as IsHideInfo 1 in OtherMem.
        click(screen, R.id.hide_info_switch);
        saved(screen, "派单", "MemoDate IS NOT NULL AND OtherMem LIKE '%\"MainDesignerName\":\"李娜\"%\"IsHideInfo\":1%'");
        // Saving also creates one sign row for the picked designer, linked to the saved memo
        // through SourceId.
        assertEquals(1, count("SELECT COUNT(*) FROM RProjectSign WHERE UserId='10000000-0000-0000-0000-000000000002' AND SourceId="
                + "(SELECT Id FROM RProjectMemo WHERE Mem='测试EditGD_PDActivity')"));
    }

    @Test
    public void revisitOfTheCustomerWithItsNextDateAndHistory() throws Exception {
        EditHFMemoActivity screen = form(EditHFMemoActivity.class);
        // The project line joins the project name and the customer with two spaces.
        assertEquals("阳光花园3-201  赵先生", shown(screen, R.id.text_project_more_info));
        assertEquals("北京市朝阳区阳光花园3号楼201", shown(screen, R.id.text_project_address));
        click(screen, R.id.rlt_back_history);
        // The history row opens ManageCommonActivity for this project; the intent is kept to start
        // that list later.
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(ManageCommonActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(GARDEN, history.getStringExtra("ProjectId"));
        pickDate(screen, R.id.rlt_back_time, 0);
        pickDate(screen, R.id.rlt_next_back_time, 0);
        // Setting a next revisit date is stored as NextMemoDate and marks the memo with IsFollowUp
        // 1.
        saved(screen, "回访", "MemoDate IS NOT NULL AND NextMemoDate IS NOT NULL AND OtherMem LIKE '%\"IsFollowUp\":1%'");

        // An older revisit with a fixed CreateDate is inserted, so the list now holds two revisit
        // memos of this project.
        BackendServer.db().createStatement().execute("INSERT INTO RProjectMemo (Id, ProjectId, Labels, Mem, State, CreatePersonId, CreateDate)"
                + " VALUES ('58300000-0000-0000-0000-000000000020', '" + GARDEN + "', '回访', '上次回访', 2, '10000000-0000-0000-0000-000000000001',"
                + " '2024-05-01 09:00:00')");
        // The list is built from the very intent the form started, so it gets the same extras as a
        // real tap.
        ManageCommonActivity list = Robolectric.buildActivity(ManageCommonActivity.class, history).setup().get();
        idle();
        List<String> rows = texts((View) list.findViewById(R.id.plans_list_lv));
        // Each memo gives two texts, so four texts mean two memos; positions 0 and 2 are their
        // contents, the memo just saved before the older one.
        assertEquals(4, rows.size());
        assertEquals(Arrays.asList("测试EditHFMemoActivity", "上次回访"), Arrays.asList(rows.get(0), rows.get(2)));
    }

    @Test
    public void paymentPlanAmountsComeFromTheContractsTotal() throws Exception {
        String contract = "58300000-0000-0000-0000-000000000010";
        // Two contracts are inserted, with totals 100000 and 300000; only the first owns payment
        // plan rows.
        BackendServer.db().createStatement().execute("INSERT INTO RProjectMemo (Id, ProjectId, Labels, Total, State, CreatePersonId,"
                + " CreateDate) VALUES ('" + contract + "', '" + GARDEN + "', '合同登记', 100000, 2, '10000000-0000-0000-0000-000000000001',"
                + " '2024-05-01 09:00:00'), ('58300000-0000-0000-0000-000000000011', '" + GARDEN + "', '合同登记', 300000, 2,"
                + " '10000000-0000-0000-0000-000000000001', '2024-06-01 09:00:00')");
        BackendServer.db().createStatement().execute("INSERT INTO RPaymentPlan (Id, PlanType, PlanObjId, Name, Mem, Proportion, ItemIndex)"
                + " VALUES ('58400000-0000-0000-0000-000000000001', 2, '" + contract + "', '首期款', '开工前', 30, 1),"
                + " ('58400000-0000-0000-0000-000000000002', 2, '" + contract + "', '尾款', '竣工后', 70, 2)");
        // ContractId selects the contract, so its total of 100000 is used even though a later
        // contract exists.
        ManageCommonActivity screen = start(ManageCommonActivity.class, "USER_APP_CODE", "SK_LK", "Labels", "来款", "ProjectId", GARDEN,
                "ContractId", contract);
        // Each stage shows its memo and share, then its amount: 30% of 100000 is 30000.00元 and 70%
        // is 70000.00元.
        assertEquals(Arrays.asList("首期款", "开工前付30%", "30000.00元", "尾款", "竣工后付70%", "70000.00元"),
                texts((View) screen.findViewById(R.id.plans_list_lv)));
    }

    @Test
    public void aPhotoWithNoSpaceLeftOpensThePurchasePageAndStoresNothing() throws Exception {
        // With no storage left for the signed-in account, a memo with a photo cannot be saved.
        BackendServer.db().createStatement().execute("UPDATE RUser SET SpaceSize_KB=0 WHERE Account='zhangwei'");
        EditDJMemoActivity screen = form(EditDJMemoActivity.class);
        addPhoto(screen);
        // The file count is taken before saving to prove afterwards that no file row was added.
        int files = count("SELECT COUNT(*) FROM RProjectFile");
        tap(screen.getWindow().getDecorView(), "保存");
        assertEquals("没有空间了", ShadowToast.getTextOfLatestToast());
        // Running out of space opens WebActivity, and neither a memo nor a file is stored.
        assertEquals(WebActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, count("SELECT COUNT(*) FROM RProjectMemo WHERE Mem='测试EditDJMemoActivity'"));
        assertEquals(files, count("SELECT COUNT(*) FROM RProjectFile"));
    }

    @Test
    public void contractWithItsPeriodAndPaymentPlan() throws Exception {
        // Covers 合同登记: name, amount, type, period and payment plan.
        EditHTDJMemoActivity screen = form(EditHTDJMemoActivity.class);
        type(screen, R.id.et_memo_contract_name, "阳光花园装修合同");
        type(screen, R.id.et_memo_contract_money, "200000");
        click(screen, R.id.rlt_contract_type);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "家装合同");
        pickDate(screen, R.id.rlt_contract_start_date, 0);
        // The period counts both ends: a start today and an end 29 days later gives 30天.
        pickDate(screen, R.id.rlt_contract_end_date, 29);
        assertEquals("30天", shown(screen, R.id.tv_contract_period));
        PaymentPlanInfo first = new Gson().fromJson("{\"Name\":\"首期\",\"Mem\":\"开工\",\"Proportion\":30}", PaymentPlanInfo.class);
        // The payment plan screen receives the contract amount as the total extra, from which it
        // computes the stage amounts.
        Intent plan = pick(screen, R.id.rlt_payment_plan, DJHT_PaymentPlanActivity.class, "paymentPlanInfos",
                new ArrayList<>(Arrays.asList(first)));
        assertEquals(200000, plan.getDoubleExtra("total", 0), 0);
        // 家装合同 is stored as ContractType 1; the period and the picked stages are stored in
        // OtherMem.
        saved(screen, "合同登记", "Total=200000 AND ContractType=1 AND OtherMem LIKE '%\"Period\":30%\"Proportion\":30%'");
    }

    @Test
    public void nodeAcceptanceNotPassedWantsTheNextDate() throws Exception {
        EditJDYSMemoActivity screen = form(EditJDYSMemoActivity.class);
        // A node acceptance cannot be saved until a node is picked.
        tap(screen.getWindow().getDecorView(), "保存");
        assertEquals("请选择节点", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.tv_project_node, SelectNodeActivity.class, "planNodeInfo", node("瓦工验收"));
        // Switching the acceptance to not passed makes a next date required, so the second save is
        // refused with 请选择日期.
        click(screen, R.id.switch_acceptance_through_state);
        tap(screen.getWindow().getDecorView(), "保存");
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        pickDate(screen, R.id.rlt_modify_ys_time, 0);
        // A failed acceptance is stored with IsPass 0 and the next acceptance date as
        // NextMemoDate.
        saved(screen, "节点验收", "ProjectPhaseName='瓦工验收' AND NextMemoDate IS NOT NULL AND OtherMem LIKE '%\"IsPass\":0%'");
    }

    @Test
    public void paymentAgainstTheContractsDues() throws Exception {
        // Each row is label, Total and OtherMem; the contract's payment plan follows an @@ marker
        // in OtherMem, while the other rows get an empty string.
        String[][] memos = {{"合同登记", "100000", "@@{\"PaymentPlan\":[{\"Name\":\"首期\",\"Proportion\":30},{\"Name\":\"二期\",\"Proportion\":40}]}"},
                {"定金", "5000", ""}, {"变更", "2000", ""}, {"来款", "10000", ""}};
        // Ids end with the index 0 to 3 and CreateDate days run 1 to 4, so the rows have distinct
        // Ids and a fixed order.
        for (int i = 0; i < memos.length; i++) {
            BackendServer.db().createStatement().execute("INSERT INTO RProjectMemo (Id, ProjectId, Labels, Total, OtherMem, State,"
                    + " CreatePersonId, CreateDate) VALUES ('58300000-0000-0000-0000-00000000000" + i + "', '" + GARDEN + "', '" + memos[i][0]
                    + "', " + memos[i][1] + ", '" + memos[i][2] + "', 2, '10000000-0000-0000-0000-000000000001', '2024-05-0" + (i + 1) + " 09:00:00')");
        }
        EditLKMemoActivity screen = form(EditLKMemoActivity.class);
        // The total is the contract plus the change, 100000 + 2000 = 102000; the earlier 来款 of
        // 10000 is already paid, leaving 92000; the first stage is 30% of 100000, 30000.
        assertEquals(Arrays.asList("102000.00", "10000.00", "92000.00", "30000.00"), Arrays.asList(shown(screen, R.id.text_all_money),
                shown(screen, R.id.text_already_money), shown(screen, R.id.text_collected_money), shown(screen, R.id.text_pay_money_first_value)));
        // Choosing the second stage, 40% of the contract, updates the unpaid amount; the deposit
        // switch then changes the amount due again.
        click(screen, R.id.rlt_pay_money_second);
        assertEquals("25000.00", shown(screen, R.id.text_no_pay_money));
        click(screen, R.id.switch_earnest_pay);
        assertEquals("35000.00", shown(screen, R.id.text_should_pay_money));
        type(screen, R.id.edit_reality_pay_money, "35000");
        pickDate(screen, R.id.rlt_pay_money_date, 0);
        // The chosen stage is stored by its name, 二期款, and the amount due at saving time as
        // ShouldPay.
        saved(screen, "来款", "Total=35000 AND OtherMem LIKE '%\"Stage\":\"二期款\"%\"ShouldPay\":35000%'");
    }
}
