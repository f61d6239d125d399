/*
 * Lists a company's files in a pull-to-refresh list and filters them by the text typed in a
 * collapsible search field. First creation, every edit of that field and each pull-down call
 * getFiles. It turns the trimmed text into a name condition, asks the company service for the
 * files, replaces the shared fileInfos list on success and then tells FileAdapter to redraw. A tap
 * on a row does something only in select mode: the static selectFile downloads the file and
 * finishes the calling activity with it as the result. The refresh indicator is stopped in the
 * callback's onFinish.
 */
package com.cytenor.anterroom.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytenor.anterroom.common.base.MyBaseActivity;
import com.cytenor.anterroom.common.data.FolderInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.RTUploadManagerService;
import com.cytenor.anterroom.common.service.corporation.RCRCompanyService;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.R;
import com.cytenor.anterroom.main.widget.MyPullToRefreshView;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.cytenor.anterroom.rcommon.RUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.download.Downloader;
import com.tencent.download.core.DownloadResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of a company ("CompanyId"), searchable by name. Opened with "isSelectFile", a tapped
 * file is downloaded and handed back as "selectedFolderInfos" (its local path), to be attached.
 */
public class CompanyDepartmentFileActivity extends MyBaseActivity {
    @BindView(R.id.btn_more)
    Button btnMore;
    @BindView(R.id.title_top)
    RelativeLayout title_top;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_hide_search)
    TextView btnHideSearch;
    @BindView(R.id.fl_show_search)
    FrameLayout flShowSearch;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.pull_to_refreshview)
    MyPullToRefreshView pullToRefreshview;

    private String companyId;
    private boolean isSelectFile;
    /**
     * Read by FileAdapter on every bind and replaced wholesale only in onMainSuccess, so it holds
     * the rows of the last successful request, or nothing before the first one.
     */
    private List<ProjectFileInfo> fileInfos = new ArrayList<>();
    private FileAdapter fileAdapter = new FileAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_department_file);
        ButterKnife.bind(this);
        companyId = getIntent().getStringExtra("CompanyId");
        // Defaults to false; rows are then shown, but taps on them are ignored.
        isSelectFile = getIntent().getBooleanExtra("isSelectFile", false);
        // The more button is not used on this screen.
        btnMore.setVisibility(View.GONE);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(fileAdapter);
        flShowSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flShowSearch.setVisibility(View.GONE);
                flSearch.setVisibility(View.VISIBLE);
            }
        });
        btnHideSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, so hiding the search also reloads the
                // unfiltered list.
                etSearch.setText("");
                flSearch.setVisibility(View.GONE);
                flShowSearch.setVisibility(View.VISIBLE);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends one request per edit, so typing a four-letter word sends four requests;
                // each success overwrites the list, and the answer handled last wins.
                getFiles();
            }
        });
        pullToRefreshview.setOnHeaderRefreshListener(new MyPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(MyPullToRefreshView view) {
                getFiles();
            }
        });
        // First load, with the search field still empty, so the condition is empty and every file
        // of the company is requested.
        getFiles();
    }

    private void getFiles() {
        // Trims the text and drops every single quote, because the name is placed inside a quoted
        // like pattern below; for example " O'Neil " becomes ONeil.
        String name = etSearch.getText().toString().trim().replace("'", "");
        // An empty name sends an empty condition; otherwise "rep" gives f.FileName like '%rep%',
        // which matches any file name containing rep.
        String conditions = RUtils.isEmpty(name) ? "" : "f.FileName like '%" + name + "%'";
        try {
            // Passes the signed-in user's token and id from GlobalData, so GlobalData must hold a
            // user when this runs.
            RCRCompanyService.getInstance().getCompanyFiles(GlobalData.getInstace().user.getToken(), GlobalData.getInstace().user.getId(),
                    companyId, conditions, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                }

                @Override
                public void onServiceSuccess(String methodName, String result) {
                }

                @Override
                public Object[] onAsyncSuccess(int msgFrom, String result) {
                    // Parses the JSON array into a list of ProjectFileInfo and returns it next to
                    // msgFrom; the cast in onMainSuccess expects exactly this list.
                    return new Object[]{msgFrom, new Gson().fromJson(result, new TypeToken<ArrayList<ProjectFileInfo>>() {}.getType())};
                }

                @Override
                public void onMainSuccess(int msgFrom, Object object) {
                    fileInfos.clear();
                    // Clearing before adding replaces the previous results instead of appending to
                    // them.
                    fileInfos.addAll((List<ProjectFileInfo>) object);
                    fileAdapter.notifyDataSetChanged();
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String msg) {
                    // An error leaves the previous list on screen and only shows the message.
                    showToast(msg);
                }

                @Override
                public void onFinish() {
                    // The pull-down indicator is stopped here rather than in the success or error
                    // branch.
                    pullToRefreshview.onHeaderRefreshFinish();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If the call throws here, the list on screen is left as it was.
            showToast(e.getMessage());
        }
    }

    /**
     * Downloads the file, then returns its local copy as the activity's result (also for a project's files).
     */
    public static void selectFile(final MyBaseActivity activity, ProjectFileInfo fileInfo) {
        // The dialog stays up until the success or failure branch below hides it; the progress and
        // cancel callbacks do nothing.
        activity.showProgressDialog();
        // Each outcome is moved to the UI thread with runOnUiThread before it touches the
        // activity's dialog, result or toast.
        RTUploadManagerService.getInstance().download(fileInfo.getFullFilePath(), new Downloader.DownloadListener() {
            @Override
            public void onDownloadSucceed(String taskId, final DownloadResult downloadResult) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideProgressDialog();
                        // The result holds a list with exactly one FolderInfo, and its only field
                        // that is set is the local path of the downloaded copy.
                        FolderInfo folderInfo = new FolderInfo();
                        folderInfo.setLocalPath(downloadResult.getPath());
                        ArrayList<FolderInfo> folderInfos = new ArrayList<>();
                        folderInfos.add(folderInfo);
                        Intent intent = new Intent();
                        intent.putExtra("selectedFolderInfos", folderInfos);
                        // RESULT_OK plus finish hands the list to whichever activity started this
                        // one for a result; the activity passed in need not be this class.
                        activity.setResult(RESULT_OK, intent);
                        activity.finish();
                    }
                });
            }

            @Override
            public void onDownloadFailed(String taskId, DownloadResult downloadResult) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideProgressDialog();
                        // On failure the activity stays open, so another file can be chosen.
                        activity.showToast(activity.getString(R.string.company_file_download_fail));
                    }
                });
            }

            @Override
            public void onDownloadProgress(String taskId, long downloadSize, float percent) {
            }

            @Override
            public void onDownloadCanceled(String taskId) {
            }
        });
    }

    /**
     * Uses the platform's two-line item, with text1 for the file name and text2 for the creation
     * date, and reads rows straight from fileInfos.
     */
    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // An empty anonymous holder is enough because the views are found again by id on every
            // bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so the click listener created below captures this row's file; an empty
            // creation date leaves the second line blank instead of being converted.
            final ProjectFileInfo fileInfo = fileInfos.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(fileInfo.getFileName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(fileInfo.getCreateDate().isEmpty() ? ""
                    : Utils.secondToDateTime(fileInfo.getCreateDate()));
            // A new listener is set on each bind and replaces the one left from the recycled row's
            // previous file.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside select mode a tap does nothing.
                    if (isSelectFile) {
                        selectFile(CompanyDepartmentFileActivity.this, fileInfo);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fileInfos.size();
        }
    }
}
