/*
 * One entry of CoinsBean's task list: id, name, coin amount, done flag and increase flag, all
 * read-only here.
 */
package com.lorrono.baozoudaily.api.bean;

public class DailyTask extends BaseBean{
	private int task_id = 0;
	private String name = "";
	/**
	 * amount is 10 unless the JSON supplies another value.
	 */
	private int amount = 10;
	private boolean done = false;
	private boolean increase = false;

	public boolean isIncrease() {
		return increase;
	}

	public int getTask_id() {
		return task_id;
	}

	public String getName() {
		return name;
	}

	public int getAmount() {
		return amount;
	}

	public boolean getDone() {
		return done;
	}
	

}
