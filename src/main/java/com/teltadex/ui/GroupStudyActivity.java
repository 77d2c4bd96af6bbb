/*
 * Shows the students of one group in a swipe list and lets a teacher add a student, edit a remark
 * or delete a student through network calls. onCreate reads the group id, name and teacher flag
 * from the launching intent. onResume then calls fetchGroupStudents, which replaces studyList and
 * hands it to the StudyAdapter. The add and remark dialogs call addStudent and updateRemark, which
 * refetch the list on success, while deleteStudent removes the matching row locally. Every request
 * sends a JSON body with the token stored under "login"/"token", and a response code of "1" counts
 * as success.
 */
package com.teltadex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.StudyAdapter;

import app.ui.SizedDialog;

import com.jalmeTra.network.request.RequestAddGroupStudent;
import com.jalmeTra.network.request.RequestGetGroupStudentList;
import com.jalmeTra.network.request.RequestUpdateGroupStudent;
import com.jalmeTra.network.response.ResponseBaseInfo;
import com.jalmeTra.network.response.ResponseGroupStudy;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.common.BaseActivity;
import com.teltadex.ui.bean.StudyBean;

import display.DensityUtils;
import display.ErrorLogger;
import display.StringUtil;

import api.ApiClient;
import api.SharedPrefsUtil;

import observer.ResponseObserver;

import rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuCreator;
import swipemenu.SwipeMenuItem;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GroupStudyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate so anonymous listeners and network callbacks can use the activity as
     * a Context.
     */
    public GroupStudyActivity activity;
    /**
     * Filled from the "groupid" extra in onCreate and sent, parsed by StringUtil.toInt, with fetch
     * and add requests.
     */
    public String groupId = "";
    public String groupName = "";
    /**
     * Compared only with "1"; a missing extra leaves it null, which "1".equals treats as not a
     * teacher.
     */
    public String isTeacher = "";
    public TextView titleView;// 标题
    public RelativeLayout titleBackArrow;
    public SwipeMenuListView studyListView;
    public StudyAdapter studyAdapter;
    public Button addStudyButton;
    /**
     * Shared by both dialog methods; each call replaces it, so the dismiss calls in the listeners
     * act on the most recently shown dialog.
     */
    public SizedDialog studyDialog;
    /**
     * Raw list whose elements are cast to StudyBean wherever rows are read; fetchGroupStudents
     * replaces it with the response list, so list positions always index the latest fetched or
     * locally trimmed data.
     */
    public ArrayList studyList = new ArrayList();
    /**
     * Builds a bottom edit dialog labelled for adding a student. The confirm button dismisses it
     * and passes the typed name, even when empty, to addStudent with the current groupId.
     */
    public void showAddStudentDialog(Context paramContext) {
        View view = View.inflate(paramContext, R.layout.dialog_bottom_edit,
                null);
        final EditText contentView = (EditText) view
                .findViewById(R.id.text_content);

        final TextView sureText = (TextView) view
                .findViewById(R.id.immediate_sure);
        final TextView cancelText = (TextView) view
                .findViewById(R.id.immediate_cancel);
        final TextView titleView =(TextView) view
                .findViewById(R.id.text_title);
        cancelText.setText("取消");
        sureText.setText("添加");
        titleView.setText("添加学员");
        contentView.setHint("填写学员名称");
        studyDialog = new SizedDialog(paramContext,
                0, 0, view, R.style.dialog);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (studyDialog != null) {
                    studyDialog.dismiss();
                }
            }
        });

        sureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (studyDialog != null) {
                    studyDialog.dismiss();
                }
                // Read at click time, so the text is whatever is in the field when the button is
                // pressed.
                String userName = contentView.getText().toString();
                addStudent(groupId,userName);

            }
        });
        studyDialog.show();
    }

    /**
     * Reuses the same bottom edit layout, prefilled with the remark argument. On confirm, the
     * edited text and the student id captured from the call go to updateRemark.
     */
    public void showEditRemarkDialog(Context paramContext, String groupid,String studentId,String remark) {
        View view = View.inflate(paramContext, R.layout.dialog_bottom_edit,
                null);
        final EditText contentView = (EditText) view
                .findViewById(R.id.text_content);

        final TextView sureText = (TextView) view
                .findViewById(R.id.immediate_sure);
        final TextView cancelText = (TextView) view
                .findViewById(R.id.immediate_cancel);
        final TextView titleView =(TextView) view
                .findViewById(R.id.text_title);
        cancelText.setText("取消");
        sureText.setText("编辑");
        titleView.setText("编辑备注");
        contentView.setText(remark);
        studyDialog = new SizedDialog(paramContext,
                0, 0, view, R.style.dialog);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (studyDialog != null) {
                    studyDialog.dismiss();
                }
            }
        });

        sureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (studyDialog != null) {
                    studyDialog.dismiss();
                }
                String remark = contentView.getText().toString();
                // updateRemark puts only the student id and remark into its request; groupid is
                // passed along but not sent.
                updateRemark(groupid,studentId,remark);

            }
        });
        studyDialog.show();
    }

    /**
     * 目的：-->发起网络请求，根据组id，获取学员
     */
    public final void fetchGroupStudents() {


        // The group id string is parsed with StringUtil.toInt and serialized with the request into
        // a UTF-8 JSON body.
        RequestGetGroupStudentList requstStudent = new RequestGetGroupStudentList();
        requstStudent.setId(StringUtil.toInt(this.groupId));
        String json = JsonUtil.toJson(requstStudent);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The token comes from the "login" preferences file, key "token", and is passed as the
        // first argument of each service call.
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");

        ApiClient.getService().getGroupStudentList(token,body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {


                    // Plain method called from onNext rather than an observer override. A code
                    // other than "1" leaves the list and the adapter unchanged.
                    public void onSuccess(ResponseGroupStudy response) {
                        if ("1".equals(response.getCode())) {

                            studyList.clear();
                            // studyList now refers to the response list. The first successful
                            // fetch creates the adapter and attaches it to the list view, and
                            // later fetches only call setItems on it.
                            studyList = response.getResponse();
                            if (studyAdapter != null) {
                                studyAdapter.setItems(studyList);
                            } else {
                                studyAdapter = new StudyAdapter(activity, studyList);
                                studyListView.setAdapter(studyAdapter);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the list keeps showing its previous
                        // contents.
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        // The emitted object is cast to ResponseGroupStudy; a different type would
                        // throw ClassCastException here.
                        onSuccess((ResponseGroupStudy) data);

                    }
                });
    }


    /**
     * 目的：-->发起网络请求，添加学生
     */
    public  void addStudent(String groupId,String userName) {
        // Sends the group id and name. On code "1" it shows the server message and refetches, so
        // the new student appears with its server data. Any other code only shows the message.
        RequestAddGroupStudent student = new RequestAddGroupStudent();
        student.setGid(StringUtil.toInt(groupId));
        student.setUserName(userName);
        String json = JsonUtil.toJson(student);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().addGroupStudent(token,body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    public void onSuccess(ResponseBaseInfo response) {
                        if("1".equals(response.getCode())){
                            showToast(response.getMessage());
                            fetchGroupStudents();

                        }else{
                            showToast(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        onSuccess((ResponseBaseInfo) data);

                    }
                });
    }

    /**
     * 目的：-->发起网络请求，删除学生
     */
    public  void deleteStudent(String groupId,final String studentId) {
        // Deletion goes through the update endpoint with deleted set to 1 and the student id; the
        // groupId parameter is not placed in the request.
        RequestUpdateGroupStudent student = new RequestUpdateGroupStudent();
        student.setId(StringUtil.toInt(studentId));
        student.setDeleted(1);//1表示删除
        String json = JsonUtil.toJson(student);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().updateGroupStudent(token,body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    public void onSuccess(ResponseBaseInfo response) {
                        if("1".equals(response.getCode())){
                            showToast(response.getMessage());

                            // The row is removed locally without a refetch, matched by the
                            // student id that this request deleted.
                            for (int i = 0; i < studyList.size(); i++) {
                                // Ids are compared as strings, and the loop stops after the first
                                // match, so only one row is removed even if ids repeat.
                                if (studentId.equals(((StudyBean) studyList.get(i)).getId())) {
                                    studyList.remove(i);
                                    break;
                                }
                            }
                            // Pushes the trimmed list to the adapter. This assumes an earlier
                            // fetch already created studyAdapter.
                            studyAdapter.setItems(studyList);

                        }else{
                            showToast(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        onSuccess((ResponseBaseInfo) data);

                    }
                });
    }

    /**
     * 目的：-->发起网络请求，更新备注
     */
    public  void updateRemark(String groupId,String studentId,String remark) {
        // Same endpoint as deleteStudent, but only the remark is set, so the deleted flag is not
        // part of this request.
        RequestUpdateGroupStudent student = new RequestUpdateGroupStudent();
        student.setId(StringUtil.toInt(studentId));
        student.setRemark(remark);
        String json = JsonUtil.toJson(student);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token");
        ApiClient.getService().updateGroupStudent(token,body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(new ResponseObserver() {
                    public void onSuccess(ResponseBaseInfo response) {
                        if("1".equals(response.getCode())){
                            showToast(response.getMessage());
                            // Refetches on success so the list shows the updated remark from the
                            // server.
                            fetchGroupStudents();


                        }else{
                            showToast(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ContentValues", "请求失败");
                        ErrorLogger.log("ContentValues", e);
                    }
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        onSuccess((ResponseBaseInfo) data);

                    }
                });
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The back arrow in the title bar closes this screen.
            case R.id.rl_left_arrow: {// 返回

                this.finish();
                break;
            }
            case R.id.button_add_study:
                // activity is passed as the Context so the dialog is tied to this screen.
                showAddStudentDialog(activity);

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_group_study);
        // Registers with MainApplication; onDestroy removes the same instance, so the two calls
        // must stay paired.
        MainApplication.addActivity(this);
        activity = this;
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupid");
        groupName = intent.getStringExtra("groupname");
        isTeacher = intent.getStringExtra("is_teacher");
        titleView = (TextView) findViewById(R.id.tv_title);
        titleBackArrow = (RelativeLayout) findViewById(R.id.rl_left_arrow);
        studyListView = (SwipeMenuListView) findViewById(R.id.xlistData);
        addStudyButton = (Button) findViewById(R.id.button_add_study);

        titleBackArrow.setOnClickListener(this);
        addStudyButton.setOnClickListener(this);
        studyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Position 0 is ignored, and position p maps to studyList[p - 1]; for example,
                // tapping position 1 opens the detail screen for the first student, passing its id
                // and uid with the group id and teacher flag.
                if (arg2 > 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity, StudyDetailActivity.class);
                    intent.putExtra("groupid", groupId);
                    intent.putExtra("studyid", ((StudyBean) studyList.get(arg2 - 1)).getId());
                    intent.putExtra("createUser", ((StudyBean) studyList.get(arg2 - 1)).getUid());
                    intent.putExtra("is_teacher", isTeacher);
                    startActivity(intent);
                }
            }

        });

        this.titleView.setText(groupName);
        // Pull refresh and load more are off, so the list changes only through onResume,
        // successful add or remark edits, and local deletion.
        this.studyListView.setPullRefreshEnable(false);
        this.studyListView.setPullLoadEnable(false);

        // Only a teacher gets the add button, the swipe menu and its click listener; otherwise the
        // button is removed from layout and rows have no swipe actions.
        if ("1".equals(isTeacher)) {//老师身份才允许添加学员
            this.addStudyButton.setVisibility(View.VISIBLE);

            // Each row gets two items, edit first (index 0) then delete (index 1), which is the
            // order the click switch below relies on. The edit item is 88dp wide and holds a
            // 72x40dp button with a 16dp left margin; the delete item is 95dp with a 12dp margin.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "edit" item
                    SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.parseColor("#f7f7f7")));
                    // set item width
                    openItem.setWidth(DensityUtils.dpToPx
                            (activity, 88));
                    TextView tv_edit_remark = new TextView(activity);

                    tv_edit_remark.setWidth(DensityUtils.dpToPx
                            (activity, 72));
                    tv_edit_remark.setHeight(DensityUtils.dpToPx
                            (activity, 40));
                    tv_edit_remark.setBackgroundResource(R.drawable.shape_button_f8c703);
                    LinearLayout.LayoutParams params;
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(
                            DensityUtils.dpToPx
                                    (activity, 16), 0, 0, 0);

                    tv_edit_remark.setLayoutParams(params);
                    tv_edit_remark.setGravity(Gravity.CENTER);
                    tv_edit_remark.setText("编辑");
                    tv_edit_remark.setTextColor(Color.parseColor("#ffffff"));
                    tv_edit_remark.setTextSize(15);
                    // set item title
                    openItem.setView(tv_edit_remark);
                    // add to menu
                    menu.addMenuItem(openItem);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f7f7f7")));
                    // set item width
                    deleteItem.setWidth(DensityUtils.dpToPx
                            (activity, 95));
                    TextView tv_delete = new TextView(activity);

                    tv_delete.setWidth(DensityUtils.dpToPx
                            (activity, 72));
                    tv_delete.setHeight(DensityUtils.dpToPx
                            (activity, 40));
                    tv_delete.setBackgroundResource(R.drawable.shape_button_ff6a6a);
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(
                            DensityUtils.dpToPx
                                    (activity, 12), 0, 0, 0);
                    tv_delete.setLayoutParams(params);
                    tv_delete.setGravity(Gravity.CENTER);
                    tv_delete.setText("删除");
                    tv_delete.setTextColor(Color.parseColor("#ffffff"));
                    tv_delete.setTextSize(15);
                    deleteItem.setView(tv_delete);
                    menu.addMenuItem(deleteItem);
                }

            };
            // set creator
            this.studyListView.setMenuCreator(creator);

            studyListView
                    .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                        @Override
                        public void onMenuItemClick(View view, final int position,
                                                    SwipeMenu menu, int index) {

                            // index is the position of the tapped item in the order create added
                            // them.
                            switch (index) {
                                case 0:
                                    // The size check skips the call on an empty list. Here
                                    // position indexes studyList directly, with no offset. The
                                    // dialog is prefilled with the student's user name.
                                    if (studyList.size() > 0) {
                                        showEditRemarkDialog(activity,((StudyBean) studyList.get(position)).getGid(),((StudyBean) studyList.get(position)).getId(),((StudyBean) studyList.get(position)).getUserName());
                                    }
                                    break;
                                case 1:
                                    if (studyList.size() > 0) {
                                        // Passes the student's gid and id; the row disappears only
                                        // after the server answers with code "1".
                                        deleteStudent(((StudyBean) studyList.get(position)).getGid(),((StudyBean) studyList.get(position)).getId());
                                    }
                                    break;
                            }
                        }
                    });


        } else {
            this.addStudyButton.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start and again each time the screen returns to the foreground, such as
        // coming back from StudyDetailActivity, so the list reflects server changes.
        fetchGroupStudents();
    }


}
