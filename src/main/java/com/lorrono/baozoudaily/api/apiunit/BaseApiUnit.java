/*
 * Declares the abstract base every API unit extends, with an abstract cancelRequest, and three
 * callback interfaces. One serves single-page loads. One serves paged loads and keeps first-page
 * outcomes apart from later-page ones. The third is a plain start/success/fail/cancel listener.
 */
package com.lorrono.baozoudaily.api.apiunit;

public abstract class BaseApiUnit {
	public String TAG="";

	/**
	 * 取消请求
	 */
	public abstract void cancelRequest();

	/**
	 * 单页数据的网络请求回调的listener
	 */
	public interface SinglePageListRequestListener<T> {

		/**
		 * The units in this package pass null to every callback that takes a T.
		 */
		public abstract void onStart(T object);

		public abstract void onSuccess(T object);

		public abstract void onFail(T object);
		
		public abstract void onPullFail(T object);

		public abstract void onTaskCancel();
		
		public abstract void onReturnNull(T object);
	}
	
	/**
	 * 需要分页的数据的网络请求回调的listener
	 */
	public interface MultiPageListRequestListener<T> {

		public abstract void onStart(T object);

		/**
		 * First-prefixed methods describe the first page, and Other-prefixed methods describe
		 * later pages.
		 */
		public abstract void onFirstSuccess(T object);
		
		public abstract void onOtherSuccess(T object);
		
		public abstract void onFirstFail(T object);

		public abstract void onPullFail(T object);

		public abstract void onTaskCancel();
		
		public abstract void onFirstReturnNull(T object);
		
		public abstract void onOtherFail(T object);
		
		public abstract void onOtherReturnNull(T object);
	}

	/**
	 * 简单的状态进度的回调
	 */
	public interface StateRequestListener<T> {
		public abstract void onStart(T object);

		public abstract void onSuccess(T object);

		public abstract void onFail(T object);

		public abstract void onTaskCancel();

	}

}
