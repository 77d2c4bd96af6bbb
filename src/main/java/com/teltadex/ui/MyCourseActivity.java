/*
 * Shows the signed-in user's course groups in a swipe list and, when the launching intent carries
 * is_teacher equal to "1", lets the user create, rename and delete groups through a bottom edit
 * dialog. onCreate wires the views, installs the two-button swipe menu only in the teacher branch,
 * and then calls loadGroups, which posts an empty JSON body with the stored login token and
 * replaces groupList with the server's list. Adding and renaming go through addGroup2 and
 * updateGroupName, and each reloads the whole list on success, while deleteGroup removes the
 * matching row locally. groupList, groupAdapter and editDialog are shared by all of these
 * callbacks, and tapping a row opens GroupStudyActivity for that group.
 */
package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeTra.network.request.RequestAddGroup;
import com.jalmeTra.network.request.RequestUpdateGroup;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.jalmeTra.network.response.ResponseTeacherGroup;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.common.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.teltadex.model.userinfo.activity.StudentMangerActivity;
import com.teltadex.ui.bean.GroupBean;
import com.zyp.cardview.YcCardView;

import adapter.TeacherGroupAdapter;

import app.ui.SizedDialog;

import app.ui.binding.ActivityMyCourseBinding;

import display.DensityUtils;
import display.ErrorLogger;
import display.StringUtil;
import app.toast.ToastUtil;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

import api.ApiClient;
import api.SharedPrefsUtil;

import rx.RxSchedulers;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuCreator;
import swipemenu.SwipeMenuItem;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyCourseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so the anonymous listeners and the swipe menu creator can pass it as a
     * Context.
     */
    public MyCourseActivity self;
    public RelativeLayout leftArrow;
    public SwipeMenuListView groupListView;
    public YcCardView addGroupButton;     //添加分组按钮

    /**
     * Holds whichever dialog, add or rename, was built most recently; each show call replaces it,
     * and that dialog's button handlers dismiss it through this field.
     */
    public SizedDialog editDialog;  // 添加/修改分组对话框

    /**
     * Only the exact string "1" turns on the teacher options; a missing extra leaves null, which
     * "1".equals rejects, so the options stay hidden. The value is also forwarded unchanged to
     * GroupStudyActivity.
     */
    public String isTeacher ="";

    public TeacherGroupAdapter groupAdapter;
    /**
     * Raw list, so every read casts to GroupBean. loadGroups swaps in the server's list object, so
     * the adapter must be handed the new reference through setItems after each reload.
     */
    public ArrayList groupList = new ArrayList<GroupBean>();

    public ActivityMyCourseBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before the findViewById calls
        // below, because those lookups search this view tree.
        binding=ActivityMyCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        ImmersionBar.with(this)
                .transparentStatusBar()   //透明状态栏
                .navigationBarColor(R.color.white)   //设置底部导航栏颜色
                .statusBarDarkFont(true)    //状态栏黑色字体
                .fullScreen(false)         //非全屏
                .init();   //应用以上所配置的参数

        // Registers the activity with MainApplication; onDestroy removes it again.
        MainApplication.addActivity(this);
        self = this;

        isTeacher = getIntent().getStringExtra("is_teacher");

        // 初始化控件
        leftArrow = (RelativeLayout)findViewById(R.id.rl_left_arrow);
        groupListView = (SwipeMenuListView)findViewById(R.id.xlistData);

        addGroupButton = (YcCardView)findViewById(R.id.button_add_group);

        //对控件添加事件 返回
        leftArrow.setOnClickListener(this);

        addGroupButton.setOnClickListener(this);

        // The student manager card is routed to the shared onClick switch below.
        binding.studentManagerCard.setOnClickListener(this);

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Position 0 is skipped, and each later position maps to groupList index
                // position-1. For example, tapping position 3 opens the group at index 2.
                if (position > 0){
                    Intent intent = new Intent();
                    intent.setClass(self, GroupStudyActivity.class);

                    intent.putExtra("groupid", ((GroupBean) groupList.get(position-1)).getId());
                    intent.putExtra("groupname", ((GroupBean) groupList.get(position-1)).getName());

                    intent.putExtra("is_teacher", isTeacher);   // 传递身份
                    startActivity(intent);
                }
            }
        });

        // Pull-to-refresh and load-more are both off. The list is only fetched in onCreate and
        // again after a successful add or rename.
        groupListView.setPullRefreshEnable(false);
        groupListView.setPullLoadEnable(false);

        if ("1".equals(isTeacher)){
            binding.teacherOptionsLayout.setVisibility(View.VISIBLE);
            // Builds each row's swipe menu. The rename button is added first, at index 0, and the
            // delete button second, at index 1. onMenuItemClick relies on this order. The rename
            // item is 88dp wide, which fits its 72dp button plus a 16dp left margin exactly. The
            // delete item is 95dp wide, holding a 72dp button plus a 12dp margin, which leaves
            // 11dp spare.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // 第一项修改，第二项删除
                    SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
                    // set item background
                    item2.setBackground(new ColorDrawable(Color.parseColor("#f7f7f7")));
                    // set item width
                    item2.setWidth(DensityUtils.dpToPx(self, 88));
                    // 绘制 TextView
                    TextView editBtn = new TextView(self);
                    editBtn.setWidth(DensityUtils.dpToPx(self, 72));
                    editBtn.setHeight(DensityUtils.dpToPx(self, 40));
                    editBtn.setBackgroundResource(R.drawable.shape_button_f8c703);
                    // LinearLayout.LayoutParams is used so the left margin set on the next line
                    // has a margin-aware params object to live in.
                    ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtils.dpToPx(self, 16), 0, 0, 0);
                    editBtn.setLayoutParams(lp);
                    editBtn.setGravity(Gravity.CENTER);
                    editBtn.setText("修改");
                    editBtn.setTextColor(Color.parseColor("#ffffff"));
                    editBtn.setTextSize(15);

                    item2.setView(editBtn);
                    // add to menu
                    menu.addMenuItem(item2);

                    SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                    // set item background
                    item1.setBackground(new ColorDrawable(Color.parseColor("#f7f7f7")));
                    // set item width
                    item1.setWidth(DensityUtils.dpToPx(self, 95));
                    TextView delBtn = new TextView(self);
                    delBtn.setWidth(DensityUtils.dpToPx(self,72));
                    delBtn.setHeight(DensityUtils.dpToPx(self,40));
                    delBtn.setBackgroundResource(R.drawable.shape_button_ff6a6a);
                    ViewGroup.MarginLayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.setMargins(DensityUtils.dpToPx(self,12),0,0,0);
                    delBtn.setLayoutParams(lp1);
                    delBtn.setGravity(Gravity.CENTER);
                    delBtn.setText("删除");
                    delBtn.setTextColor(Color.parseColor("#ffffff"));
                    delBtn.setTextSize(15);
                    item1.setView(delBtn);
                    // add to menu
                    menu.addMenuItem(item1);
                }
            };

            groupListView.setMenuCreator(creator);

            groupListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(View view, int position, SwipeMenu menu, int index) {
                    // The index follows the order in which the creator added the items: 0 opens
                    // the rename dialog and 1 deletes. Here position is used directly as the
                    // groupList index.
                    switch (index) {
                        case 0:
                            // 修改
                            if (groupList.size() > 0) {
                                showEditGroupDialog(MyCourseActivity.this.self, ((GroupBean) groupList.get(position)).getId(), ((GroupBean) groupList.get(position)).getName());
                            }

                            break;
                        case 1:
                            // 删除
                            if (groupList.size() > 0) {
                                deleteGroup(((GroupBean) groupList.get(position)).getId());
                            }
                            break;
                    }
                }
            });

        }else{
            binding.teacherOptionsLayout.setVisibility(View.GONE);
        }

        // Runs for both roles; the teacher check above only decides whether editing is offered.
        loadGroups();
    }

    @Override
    public void onClick(View v) {
        // Created for every click but used only by the student manager branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_left_arrow:
                finish();
                break;
            case R.id.button_add_group:
                showAddGroupDialog(MyCourseActivity.this.self);     // 显示添加分组对话框
                break;
            case R.id.buttonStudentManager:
                intent.setClass(MyCourseActivity.this.self, StudentMangerActivity.class);
                startActivity(intent);
                break;

        }
    }

    // 显示添加分组对话框
    public void showAddGroupDialog(final Context context){
        // The same dialog_bottom_edit layout serves both the add dialog and the rename dialog.
        View view = View.inflate(context, R.layout.dialog_bottom_edit, null);//填充自定义dialog界面
        final EditText contentEdit = (EditText) view.findViewById(R.id.text_content);

        // The view with id immediate_sure becomes the submit button (local name cancel, label 创建).
        // The view with id immediate_cancel becomes the dismiss-only button (local name sure,
        // label 取消).
        TextView cancel = (TextView) view.findViewById(R.id.immediate_sure);
        TextView sure = (TextView) view.findViewById(R.id.immediate_cancel);
        TextView title = (TextView) view.findViewById(R.id.text_title);

        sure.setText("取消");
        cancel.setText("创建");
        title.setText("添加分组");

        // Stored in the shared field so that both button handlers below dismiss this same
        // instance.
        editDialog = new SizedDialog(context, 0, 0, view, R.style.dialog);

        //监听取消与确定按钮点击事件
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editDialog != null) {
                    editDialog.dismiss();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭对话框
                if (editDialog != null) {
                    editDialog.dismiss();
                }
                // The text is read after dismiss, and the EditText still holds it. Nothing is
                // trimmed or checked, so an empty string is passed to addGroup2 as is.
                String mGroupName = contentEdit.getText().toString();

                addGroup2(mGroupName);
            }
        });
        editDialog.show();
    }


    // 只修改分组名称
    public void showEditGroupDialog(final Context context, final String groupID, final String groupName){
        View view = View.inflate(context, R.layout.dialog_bottom_edit, null);//填充自定义dialog界面
        final EditText contentEdit = (EditText) view.findViewById(R.id.text_content);

        TextView cancel = (TextView) view.findViewById(R.id.immediate_sure);
        TextView sure = (TextView) view.findViewById(R.id.immediate_cancel);
        TextView title = (TextView) view.findViewById(R.id.text_title);

        sure.setText("取消");
        cancel.setText("修改");
        title.setText("修改分组");
        // Prefills the old name, so submitting without edits sends the same name back.
        contentEdit.setText(groupName);      // 显示旧的分组名称

        editDialog = new SizedDialog(context, 0, 0, view, R.style.dialog);

        //监听取消与确定按钮点击事件
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editDialog != null) {
                    editDialog.dismiss();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭对话框
                if (editDialog != null) {
                    editDialog.dismiss();
                }
                String newGroupName = contentEdit.getText().toString();    // 新的分组名称

                // groupID was captured from the swiped row when the dialog opened, so the rename
                // targets that group even if the list reloads in the meantime.
                updateGroupName(groupID, newGroupName);
            }
        });
        editDialog.show();
    }


    // 获取分组列表
    public final void loadGroups(){

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        // The body is an empty JSON object, so the only caller-specific input to the list request
        // is the token.
        String requestJson = "{}";
        RequestBody requestBody = RequestBody.create(mediaType, requestJson);

        // The token is read through SharedPrefsUtil under the names "login" and "token". All four
        // requests in this class read it the same way.
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");

        // Each emission is cast to ResponseTeacherGroup in onNext and handled there. Failures are
        // only logged, so groupList and the list view keep their previous contents.
        ApiClient.getService().getGroupList(token, requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    public void handleResponse(ResponseTeacherGroup response) {

                        // A code of "1" means success. Any other code shows the server message,
                        // but only when it is non-empty.
                        if("1".equals(response.getCode())){
                            groupList.clear();  // 先清空列表
                            // The clear above empties the previous list object, and then the field
                            // is pointed at the response's list.
                            groupList = response.getResponse();

                            // The first successful load creates the adapter and attaches it. Later
                            // loads reuse that adapter and pass it the new list reference.
                            if (groupAdapter != null) {
                                groupAdapter.setItems(groupList);
                            } else {
                                groupAdapter = new TeacherGroupAdapter(self, groupList);
                                groupListView.setAdapter(groupAdapter);    // 显示分组
                            }

                        }
                        else if(!TextUtils.isEmpty(response.getMessage())){
                            ToastUtil.show(MainApplication.instance, response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.d("ContentValues","请求失败");
                        ErrorLogger.log("ContentValues",t);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseTeacherGroup) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onComplete() {}
                });
    }



    // 添加分组
    public void addGroup2(String groupName){

        // The name goes into a RequestAddGroup, which JsonUtil serialises into the JSON request
        // body.
        RequestAddGroup requestAddGroup = new RequestAddGroup();
        requestAddGroup.setName(groupName);

        String requestJson = JsonUtil.toJson(requestAddGroup);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestJson);

        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");

        ApiClient.getService().addGroup(token, requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    public void handleResponse(ResponseBaseInfo response) {

                        if("1".equals(response.getCode())){

                            // The server message is shown on both outcomes. Only success triggers
                            // a reload, so a failed add leaves the list untouched.
                            showToast(response.getMessage());

                            loadGroups();   // 添加成功后，再次获取最新的分组列表
                        }else{
                            showToast(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.d("ContentValues","请求失败");
                        ErrorLogger.log("ContentValues",t);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBaseInfo) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onComplete() {}
                });
    }



    // 删除分组
    public void deleteGroup(final String groupID){

        // Deletion reuses the updateGroup endpoint and marks the group with deleted set to 1. The
        // string id is converted to an int through StringUtil.toInt.
        RequestUpdateGroup requestUpdateGroup = new RequestUpdateGroup();
        requestUpdateGroup.setId(StringUtil.toInt(groupID));
        requestUpdateGroup.setDeleted(1);

        String requestJson = JsonUtil.toJson(requestUpdateGroup);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestJson);

        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");

        ApiClient.getService().updateGroup(token, requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    public void handleResponse(ResponseBaseInfo response) {

                        if("1".equals(response.getCode())){

                            showToast(response.getMessage());

                            // The row is removed locally instead of reloading, matched by the
                            // group id that this request deleted.
                            for (int i = 0; i < groupList.size(); i++) {
                                // Ids are compared as strings against the captured groupID. The
                                // loop removes only the first match and then stops. If nothing
                                // matches, the list is unchanged but still pushed to the adapter.
                                if (groupID.equals(((GroupBean) groupList.get(i)).getId())) {
                                    groupList.remove(i);
                                    break;
                                }
                            }
                            groupAdapter.setItems(groupList);
                        }else{
                            showToast(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.d("ContentValues","请求失败");
                        ErrorLogger.log("ContentValues",t);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBaseInfo) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onComplete() {}
                });
    }



    // 编辑分组，只修改分组名称
    public void updateGroupName(String groupID, String groupName){

        RequestUpdateGroup requestUpdateGroup = new RequestUpdateGroup();
        // Only the id and the new name are set; the deleted flag is left unset, unlike in
        // deleteGroup.
        requestUpdateGroup.setId(StringUtil.toInt(groupID));
        requestUpdateGroup.setName(groupName);

        String requestJson = JsonUtil.toJson(requestUpdateGroup);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, requestJson);

        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");

        ApiClient.getService().updateGroup(token, requestBody)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {

                    public void handleResponse(ResponseBaseInfo response) {

                        if("1".equals(response.getCode())){

                            showToast(response.getMessage());

                            // Reloads the full list so the renamed row shows the name the server
                            // stored.
                            loadGroups();   // 修改成功后，再次获取最新的分组列表
                        }else{
                            showToast(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.d("ContentValues","请求失败");
                        ErrorLogger.log("ContentValues",t);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBaseInfo) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onComplete() {}
                });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        MainApplication.removeActivity(this);

    }

}
