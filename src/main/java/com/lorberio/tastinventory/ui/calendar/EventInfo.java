package com.lorberio.tastinventory.ui.calendar;

/**
 * 日历事件，同一天开始的事件经 nextnode 串成链表
 */
public class EventInfo {
    public long id;
    public String title;
    public String timezone;
    public String accountname;
    public boolean isallday;
    public int eventcolor;
    public long starttime;
    public long endtime;
    /**
     * 持续天数
     */
    public int noofdayevent;
    /**
     * 是否为从上月延续过来的事件（起点按当月1号算）
     */
    public boolean isalreadyset;
    /**
     * 任务状态，1 为已完成
     */
    public int type;
    public EventInfo nextnode;

    public EventInfo() {
    }

    /**
     * Copies every field but nextnode, so the copy can be linked into a new chain.
     */
    public EventInfo(EventInfo eventInfo) {
        this.id = eventInfo.id;
        this.title = eventInfo.title;
        this.timezone = eventInfo.timezone;
        this.accountname = eventInfo.accountname;
        this.isallday = eventInfo.isallday;
        this.eventcolor = eventInfo.eventcolor;
        this.starttime = eventInfo.starttime;
        this.endtime = eventInfo.endtime;
        this.noofdayevent = eventInfo.noofdayevent;
        this.isalreadyset = eventInfo.isalreadyset;
        this.type = eventInfo.type;
    }
}
