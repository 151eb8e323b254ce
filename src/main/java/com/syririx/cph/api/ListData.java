/*
 * Holds one page of a paged list response and tells whether another page follows.
 */
package com.syririx.cph.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 列表数据(分页)
 */
public class ListData<T> {
    private List<T> list;
    private int page;           // 当前页, 从1开始
    @SerializedName("total_page")
    private int totalPage;      // 总页数

    public List<T> getList() {
        return list;
    }

    /**
     * Page 2 of 3 has a next page (3); page 3 of 3 does not.
     */
    public boolean hasNextPage() {
        return page < totalPage;
    }

    public int getNextPage() {
        return page + 1;
    }
}
