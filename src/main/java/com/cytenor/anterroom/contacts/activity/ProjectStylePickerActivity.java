/*
 * Uses keyname's position in KEYS twice: plus one, it gives the dictionary SourceType for the
 * query, and as is, it picks the GlobalData list to refresh. The system request refills that list
 * and the shown entries. For ProjectSource with a companyId, a second request through
 * RDefinedDictionaryService appends the company's entries. For ProjectSource, a no_seeting row is
 * then added last. A tap maps the row position back to entries; a position equal to entries.size()
 * means the no_seeting row.
 */
package com.cytenor.anterroom.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenor.anterroom.R;
import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.RDefinedDictionaryService;
import com.cytenor.anterroom.common.service.RUserService;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks one entry of the project dictionary named by "keyname" in "bd" (titled "keydesc"). The
 * entries are loaded into their GlobalData list; the choice comes back as the String extra keyname:
 * the entry's value for the numbered fields (ProjectMode, State, HousingType, DecorationType), its
 * name for the others. ProjectSource also lists the sources of the company "companyId" and offers
 * no_seeting.
 */
public class ProjectStylePickerActivity extends MyBaseActivity {
    /**
     * Order matters: index + 1 is the SourceType in the query, and the index also selects the list
     * in dictionary(). For example, ProjectType gives SourceType 3 and projectTypes.
     */
    private static final List<String> KEYS = Arrays.asList("ProjectSource", "ProjectStyle", "ProjectType", "ProjectMode",
            "State", "HousingType", "DecorationType");
    /**
     * For these keys the result carries the entry's getValue as text instead of its name.
     */
    private static final List<String> NUMBERED = Arrays.asList("ProjectMode", "State", "HousingType", "DecorationType");
    private String keyname;
    private ArrayList<Dictionary> dictionaries;
    private ArrayList<Dictionary> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_picker);
        Bundle bd = getIntent().getBundleExtra("bd");
        // "bd" and keyname are required: a missing bundle throws here, and a keyname outside KEYS
        // throws in dictionary() at index -1.
        keyname = bd.getString("keyname");
        ((TextView) findViewById(R.id.tv_picker_title)).setText(bd.getString("keydesc"));
        // This is the GlobalData list itself, not a copy, so the system load below refreshes it
        // for every other user of GlobalData.
        dictionaries = dictionary(keyname);
        ListView lv_picker = (ListView) findViewById(R.id.lv_picker);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_picker.setAdapter(adapter);
        lv_picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value;
                // Only the no_seeting row sits at entries.size(), and it exists only for
                // ProjectSource, after the company's sources if any.
                if (position == entries.size()) {
                    value = getString(R.string.no_seeting);
                } else if (NUMBERED.contains(keyname)) {
                    // For example, an entry with value 2 returns the string "2".
                    value = String.valueOf(entries.get(position).getValue());
                } else {
                    value = entries.get(position).getName();
                }
                Intent intent = new Intent();
                intent.putExtra(keyname, value);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        try {
            // For example, keyname State is at index 4, so the condition is " d.SourceType=5".
            RUserService.getInstance().getDictionariesByConditions(" d.SourceType=" + (KEYS.indexOf(keyname) + 1),
                    new DictionaryCallback(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the system entries (first) or the company's own sources; after the system ones, the
     * company's are asked for when "companyId" came with a ProjectSource pick.
     */
    private class DictionaryCallback implements RServiceCallback {
        /**
         * True for the first request, whose result also replaces the GlobalData list; false for
         * the company request, whose entries only join the shown list.
         */
        private boolean system;

        DictionaryCallback(boolean system) {
            this.system = system;
        }

        @Override
        public void onServiceStart() {
            showProgressDialog();
        }

        @Override
        public void onServiceSuccess(String methodName, String result) {
        }

        @Override
        public Object[] onAsyncSuccess(int msgFrom, String result) {
            return new Object[]{msgFrom, new Gson().fromJson(result, new TypeToken<ArrayList<Dictionary>>() {}.getType())};
        }

        @Override
        public void onMainSuccess(int msgFrom, Object object) {
            // Read on every result; without a companyId, ProjectSource shows only the system
            // entries plus no_seeting.
            String companyId = getIntent().getBundleExtra("bd").getString("companyId");
            if (system) {
                dictionaries.clear();
                dictionaries.addAll((ArrayList<Dictionary>) object);
            }
            // entries accumulates across both requests, so company sources follow the system ones
            // and a row position still indexes entries.
            entries.addAll((ArrayList<Dictionary>) object);
            // The adapter is rebuilt from all entries each time instead of appended to, which
            // keeps it in step with entries.
            adapter.clear();
            for (Dictionary dictionary : entries) {
                adapter.add(dictionary.getName());
            }
            if (!keyname.equals("ProjectSource")) {
                return;
            }
            // Only the system result starts the company request; the company result (system false)
            // falls through to add no_seeting, so the row is added once, after all sources.
            if (system && companyId != null) {
                try {
                    RDefinedDictionaryService.getInstance().getDefinedDictionaryByConditions(GlobalData.getInstace().user.getToken(),
                            GlobalData.getInstace().user.getId(), companyId, " d.SourceType=1", new DictionaryCallback(false));
                    // Returning defers no_seeting to the company result; if the request throws,
                    // the catch falls through and no_seeting is added at once.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adapter.add(getString(R.string.no_seeting));
        }

        @Override
        public void onServiceError(String methodName, int errorCode, String msg) {
            showToast(msg);
        }

        @Override
        public void onFinish() {
            hideProgressDialog();
        }
    }

    private ArrayList<Dictionary> dictionary(String keyname) {
        GlobalData data = GlobalData.getInstace();
        // Same order as KEYS; for example, HousingType (index 5) maps to projectHomeTypes.
        List<ArrayList<Dictionary>> lists = Arrays.asList(data.projectSources, data.projectStyles, data.projectTypes,
                data.projectModels, data.projectStates, data.projectHomeTypes, data.projectDecorationTypes);
        return lists.get(KEYS.indexOf(keyname));
    }
}
