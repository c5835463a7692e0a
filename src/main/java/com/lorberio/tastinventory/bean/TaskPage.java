/*
 * Mutable state for one category tab on the home screen: the category's identity, paging counters,
 * the views built for the tab, its adapter, and the occurrences loaded so far. It holds no logic
 * of its own; the code that loads pages reads these fields and advances them.
 */
package com.lorberio.tastinventory.bean;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.tastinventory.bean.model.TaskRepeatModel;
import com.lorberio.tastinventory.bean.model.TaskTypeModel;
import com.lorberio.tastinventory.ui.adapter.HomeTaskRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页一个类别页签：类别、分页状态、视图和已加载的任务
 */
public class TaskPage {

    private int position;
    private TaskTypeModel typeModel;
    private String typeCode;
    private String typeName;
    /**
     * Defaults are page 0 and 15 items per page; neither setter checks its value, so a zero or
     * negative size is stored as given.
     */
    private int pageNum = 0;
    private int pageSize = 15;
    /** 已加载过第一页 */
    private boolean init;
    private View view;
    private RecyclerView recyclerView;
    private LinearLayout lyNodata;
    private HomeTaskRvAdapter homeTaskRvAdapter;
    /**
     * Starts empty, and setTaskRepeatModels copies its argument, so this field is never null;
     * passing null to that setter throws NullPointerException from the ArrayList copy.
     */
    private List<TaskRepeatModel> taskRepeatModels = new ArrayList<>();

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TaskTypeModel getTypeModel() {
        return typeModel;
    }

    public void setTypeModel(TaskTypeModel typeModel) {
        this.typeModel = typeModel;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public LinearLayout getLyNodata() {
        return lyNodata;
    }

    public void setLyNodata(LinearLayout lyNodata) {
        this.lyNodata = lyNodata;
    }

    public HomeTaskRvAdapter getHomeTaskRvAdapter() {
        return homeTaskRvAdapter;
    }

    public void setHomeTaskRvAdapter(HomeTaskRvAdapter homeTaskRvAdapter) {
        this.homeTaskRvAdapter = homeTaskRvAdapter;
    }

    /**
     * Returns this page's own list, not a copy, so additions through it change the page's state
     * directly.
     */
    public List<TaskRepeatModel> getTaskRepeatModels() {
        return taskRepeatModels;
    }

    /**
     * Keeps its own copy: the adapter holds the list it is given, and a later page is added to both.
     */
    public void setTaskRepeatModels(List<TaskRepeatModel> taskRepeatModels) {
        // Example: after setTaskRepeatModels(list) with 15 items, list.add(x) leaves this page at
        // 15, while getTaskRepeatModels().add(x) makes it 16.
        this.taskRepeatModels = new ArrayList<>(taskRepeatModels);
    }
}
