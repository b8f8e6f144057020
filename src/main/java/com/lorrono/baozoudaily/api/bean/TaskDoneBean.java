/*
 * Result of completing a task: the inherited status fields plus task id, name, coin amount,
 * message, increase flag and balance.
 */
package com.lorrono.baozoudaily.api.bean;

public class TaskDoneBean extends BaseRespStatusResultBean {

    public Data data = new Data();

    public static class Data {
        public int task_id = 0;
        public String name = "";
        public int amount = 0;
        public String message = "";
        public boolean increase = false;
        public int balance = 0;
    }

}
