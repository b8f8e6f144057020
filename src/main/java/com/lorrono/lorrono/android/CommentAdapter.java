/*
 * Adapts a News item's comments into a flat, expandable list of CommentTreeElement rows for a
 * ListView. setComments wraps each latest comment as a root row in treeList, and getView draws
 * each row with indentation, an expand or leaf icon, and the author, score and avatar. Clicking a
 * row with children inserts or removes its descendants directly in treeList and renumbers them;
 * clicking a leaf row shows its hidden action layout by storing that row's index in
 * showDingLayoutPosition. postDingCommData and postCaiCommData send like and dislike requests in
 * the background and then write the server count back into the Comment and the row. The biaoqing
 * list and map are passed to every row's content rendering, so they should be set before the list
 * draws.
 */
package com.lorrono.lorrono.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhihu.android.base.util.AsyncTask;
import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.daily.android.exception.ZhihuApiException;
import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.Biaoqing;
import com.zhihu.daily.android.model.Comment;
import com.zhihu.daily.android.model.CommentLike;
import com.zhihu.daily.android.model.CommentTreeElement;
import com.zhihu.daily.android.model.Comments;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.ReportInfo;
import com.zhihu.daily.android.model.User;
import com.zhihu.daily.android.request.CommentDisLikeRequest;
import com.zhihu.daily.android.request.CommentLikeRequest;
import com.zhihu.daily.android.request.CommentReportRequest;
import com.zhihu.daily.android.response.CommentLikeResponse;
import com.zhihu.daily.android.response.CommentReportResponse;
import com.zhihu.daily.android.utils.ConfigurationManager;
import com.zhihu.daily.android.utils.GraphicMixedHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	public static final int TYPE_HOT = 1;
	public static final int TYPE_NEW = 2;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mImageOptions;
	private AbstractActivity activity;
	private List<Comment> mCommentList;
	/**
	 * Package-private and filled only through the setters at the bottom; getView hands both to a
	 * new GraphicMixedHelper for every row.
	 */
	ArrayList<Biaoqing> biaoqingList;
	HashMap<String,String> biaoqingMap;
	private News mNews;

	/**
	 * The rows actually shown, in ListView order. Expanding a row inserts its children right after
	 * it, so every later index shifts and has to be renumbered.
	 */
	private ArrayList<CommentTreeElement> treeList;
    /**
     * Index of the single row whose action layout is visible; -1 means no row shows it. Only one
     * index is stored, so opening it on another row closes it on the previous one at the next
     * redraw.
     */
    private int showDingLayoutPosition  = -1;

	/**
	 * The image loader comes from the activity; the display options cache avatars on disc.
	 */
	public CommentAdapter(AbstractActivity pActivity, News news) {
		mImageLoader = pActivity.imageLoader;
		activity = pActivity;
		mNews = news;
		mCommentList = new ArrayList<Comment>();
		treeList = new ArrayList<CommentTreeElement>();
		mImageOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).build();
	}

	@Override
	public void notifyDataSetChanged() {

		// Stamps each element with its current index, starting at index 1, so listeners built in
		// getView pass positions that match treeList.
		for (int i = 1; i < treeList.size(); i++) {
			treeList.get(i).setPosition(i);
		}
		
		super.notifyDataSetChanged();
	}

	/**
	 * Only the latest comments are used. treeList is replaced by a new list and nothing is redrawn
	 * here, so the caller has to call notifyDataSetChanged afterwards.
	 */
	public void setComments(Comments comments) {
		mCommentList.clear();
		mCommentList.addAll(comments.getLatest());
		treeList = getCommentTrees(mCommentList);
	}
    /**
     * 遍历评论列表，为每棵树创建根节点
     * @param commList 评论列表
     */
    private ArrayList<CommentTreeElement> getCommentTrees(List<Comment> commList) {

        // Each comment becomes one root element in the same order; a null list gives an empty
        // list. Children are reached later through getChildList when a row expands.
        ArrayList<CommentTreeElement> mRootList = new ArrayList<CommentTreeElement>();
        if(commList != null){
        	//遍历
            for (Iterator<Comment> iterator = commList.iterator(); iterator.hasNext();) {
            	Comment comment = iterator.next();
                CommentTreeElement treeElement = new CommentTreeElement(comment);

                mRootList.add(treeElement);

            }
        }
        return mRootList;
    }

	/**
	 * Sends a like for the comment off the main thread and updates the given row once it finishes.
	 */
	public void postDingCommData(final TextView tv,final Comment comment,final ImageButton btn){

		new AsyncTask<Void, String, CommentLike>() {
			@Override
			protected CommentLike doInBackground(Void... params) {
				CommentLike content = null;
				CommentLikeRequest request = new CommentLikeRequest(comment.getId());
				try {
					CommentLikeResponse response = activity.getClient().execute(request);
					content = response.getContent();
				} catch (ZhihuApiException e) {
					// A failed request is only logged; content stays null, so onPostExecute
					// changes nothing.
					Debug.e(e);
				}
				return content;
			}

			@Override
			protected void onProgressUpdate(String... pValues) {
				super.onProgressUpdate(pValues);
			}

			@Override
			protected void onPostExecute(CommentLike pResult) {
				super.onPostExecute(pResult);
				if (pResult != null) {
					// The server count is applied only if the comment is not already disliked;
					// otherwise the response is ignored.
					if (!comment.isDisLiked()){
						comment.setLikeCount(pResult.getCount());
						comment.setLiked(true);
						// Score is likes minus dislikes, e.g. 5 likes and 2 dislikes give the time
						// string, " - ", then 3 and the suffix.
						tv.setText(comment.getTimeString() + " - " + (comment.getLikeCount() - comment.getDisLikeCount()) + "分");
						// The button is disabled so the same comment is not liked twice from this
						// row.
						btn.setClickable(false);
						notifyDataSetChanged();
					}
				}
			}
		}.execute();
	}

	/**
	 * Dislike counterpart of postDingCommData: it replaces the dislike count instead and is
	 * skipped if the comment is already liked.
	 */
	public void postCaiCommData(final TextView tv,final Comment comment,final ImageButton btn){

		new AsyncTask<Void, String, CommentLike>() {
			@Override
			protected CommentLike doInBackground(Void... params) {
				CommentLike content = null;
				CommentDisLikeRequest request = new CommentDisLikeRequest(comment.getId());
				try {
					CommentLikeResponse response = activity.getClient().execute(request);
					content = response.getContent();
				} catch (ZhihuApiException e) {
					Debug.e(e);
				}
				return content;
			}

			@Override
			protected void onProgressUpdate(String... pValues) {
				super.onProgressUpdate(pValues);
			}

			@Override
			protected void onPostExecute(CommentLike pResult) {
				super.onPostExecute(pResult);
				if (pResult != null) {
					if (!comment.isLiked()) {
						comment.setDisLikeCount(pResult.getCount());
						comment.setDisLiked(true);
						tv.setText(comment.getTimeString() + " - " + (comment.getLikeCount() - comment.getDisLikeCount()) + "分");
						btn.setClickable(false);
						notifyDataSetChanged();
					}
				}
			}
		}.execute();
	}

	@Override
	public int getCount() {
		// Counts visible rows, so the count grows when a row expands and shrinks when it
		// collapses.
		return treeList.size();
	}

	@Override
	public Comment getItem(int position) {
		return mCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		CommentTreeElement treeElement = treeList.get(pPosition);
		Comment comment = treeElement.getSelf();
		int level = treeElement.getLevel();
		
		Holder commentHolder ;
		
		// Inflates a row only when none is recycled; the Holder is kept in the view's tag so later
		// calls skip the findViewById lookups.
		if(pConvertView == null){
			LayoutInflater mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			pConvertView = mInflater.inflate(R.layout.comment_list_item, null);
			commentHolder = new Holder(pConvertView);
			pConvertView.setTag(commentHolder);
		}else{
			commentHolder = (Holder) pConvertView.getTag();
		}
		//当符合子树层级条件时为空格布局添加图标
		commentHolder.space.removeAllViews();
		if(level != 0){
			ArrayList<Integer> spaceList = treeElement.getSpaceList();
			//需要间隔的层级
			int i = spaceList.size()> 2 ? 2 : spaceList.size();
			//清除之前存在的空格布局
			commentHolder.space.removeAllViews();
			for (int j = 0 ; j < i+1 ; j++){
				ImageView img = new ImageView(activity);
				img.setImageResource(R.mipmap.children_space);
				commentHolder.space.addView(img);
			}

		}

		
		//为每个item设置相应的按钮和布局
		if(treeElement.isHasChild()){
			
			//若此TreeElement下的子树为打开状态
			if(treeElement.isExpanded()){
				commentHolder.comment_children_btn.setBackgroundResource(R.mipmap.close_children);
			}else{
				commentHolder.comment_children_btn.setBackgroundResource(R.mipmap.show_children);
			}
			
			// The element's stored position indexes treeList, while pPosition is the ListView row
			// that will receive the action layout after expanding.
			commentHolder.comm_item_layout.setOnClickListener(new TreeElementIconClickListener(
					activity, treeList , this , treeElement.getPosition() , pPosition));
		}else{
			commentHolder.comment_children_btn.setBackgroundResource(R.mipmap.last_children);
			commentHolder.comm_item_layout.setOnClickListener(new CommLayoutOnClickListener(
                    commentHolder.comment_ding_layout , pPosition));
		}

        //控制每个item 是否显示 顶layout
        if (showDingLayoutPosition == pPosition){
            commentHolder.comm_item_bg_top.setBackgroundResource(R.mipmap.comm_item_bg_top);
            commentHolder.comment_ding_layout.setVisibility(View.VISIBLE);
        }else {
            commentHolder.comm_item_bg_top.setBackgroundResource(R.mipmap.comm_item_bg_all);
            commentHolder.comment_ding_layout.setVisibility(View.GONE);
        }

		// The comment text is rendered through GraphicMixedHelper with the biaoqing list and map
		// rather than set as plain text.
		new GraphicMixedHelper(activity, biaoqingList, biaoqingMap).getGraphicMixed(commentHolder.contentLayout, comment.getContent());

		// The text colour follows the dark-mode switch read from ConfigurationManager on every
		// bind.
		if (ConfigurationManager.isDarkModeSwitchOpened(activity)) {
			commentHolder.contentLayout.setTextColor(activity.getResources().getColor(R.color.main_list_item_text_dark_read));
		}else {
			commentHolder.contentLayout.setTextColor(activity.getResources().getColor(R.color.main_list_item_text));
		}

		commentHolder.usernameText.setText(comment.getAuthorName());
		commentHolder.comment_real_name.setText(comment.getAuthorName());
		// Same score format as in the like and dislike callbacks.
		commentHolder.timeText.setText(comment.getTimeString() + " - " + (comment.getLikeCount() - comment.getDisLikeCount()) + "分");
		mImageLoader.displayImage(comment.getAvatarUrl(), commentHolder.faceRealIdImg, mImageOptions);
		return pConvertView;
	}

	/**
	 * Empties both lists without redrawing; the caller decides when to notify.
	 */
	public void clearAll() {
		mCommentList.clear();
		treeList.clear();
	}

	public List<Comment> getCommentList() {
		return mCommentList;
	}
	/**
	 * Acts only when no user is stored: it opens LoginActivity. With a logged-in user the click
	 * does nothing.
	 */
	class CommentOnClickListener implements View.OnClickListener{

		ImageButton btn ;
		int position;
		Comment comment;
		TextView timeTv;
		public CommentOnClickListener(ImageButton btn , int position ,  Comment comment ,  TextView timeTv){
			this.btn = btn;
			this.position = position;
			this.comment = comment;
			this.timeTv = timeTv;
		}

		@Override
		public void onClick(View view) {
			User user = UserManager.getInstance(activity).loadUser();
			if (user == null){
				Intent intent = new Intent(activity , LoginActivity.class);
				activity.startActivity(intent);
			}
		}
	}

    /**
     * Only shows the layout, never hides it: a click while it is visible does nothing. Redrawing
     * lets getView hide the layout on the previously chosen row.
     */
    class CommLayoutOnClickListener implements View.OnClickListener{

        LinearLayout comment_ding_layout;
        int position;

        public CommLayoutOnClickListener(LinearLayout comment_ding_layout , int pos ){
            this.comment_ding_layout = comment_ding_layout;
            this.position = pos;
        }
        @TargetApi(Build.VERSION_CODES.CUPCAKE)
        @Override
        public void onClick(View view) {
            if (comment_ding_layout.getVisibility() == View.GONE){
                comment_ding_layout.setVisibility(View.VISIBLE);
                showDingLayoutPosition = position;
                CommentAdapter.this.notifyDataSetChanged();
            }
        }
    }
	/**
	 * Expands or collapses the row at position by editing the shared treeList in place, then
	 * renumbers and redraws.
	 */
	private class TreeElementIconClickListener implements View.OnClickListener{

		private Context context ;
		private ArrayList<CommentTreeElement> treeElementList ;
		private CommentAdapter treeViewAdapter;
		private int position;
		private int listviewPos;

		public TreeElementIconClickListener(Context mContext , ArrayList<CommentTreeElement> mTreeElementList ,
										CommentAdapter mTreeViewAdapter , int position , int listviewPos){
			this.context = mContext;
			this.treeElementList = mTreeElementList;
			this.treeViewAdapter = mTreeViewAdapter;
			this.position = position;
			this.listviewPos = listviewPos;
		}

		@TargetApi(Build.VERSION_CODES.CUPCAKE)
        @Override
		public void onClick(View view) {

			//若被点击的TreeElement下无子树
			if( ! treeElementList.get(position).isHasChild()){
				Toast.makeText(context, treeElementList.get(position).getSelf().getContent(), Toast.LENGTH_SHORT).show();
				
			//若被点击的TreeElement下有子树 
			}else{
				
				//若被点击的TreeElement为打开状态，点击则关闭此TreeElement
				if(treeElementList.get(position).isExpanded()){
					//更改此位置的TreeElement的状态为“关闭”
					treeElementList.get(position).setExpanded(false);
					//获取被点击的TreeElement
					CommentTreeElement element = treeElementList.get(position);
					ArrayList<CommentTreeElement> temp = new ArrayList<CommentTreeElement>();
					int i ;
					//若子树的层级比被点击的自身层级低，即开启自身而生成的子树
					for(i = position + 1 ; i <  treeElementList.size(); i++){
						if(element.getLevel() >= treeElementList.get(i).getLevel()){
							break;
						}
						temp.add(treeElementList.get(i));
					}
					//移除之前添加的temp
					treeElementList.removeAll(temp);
					//重新为列表设置位置信息
					for(i = position + 1 ; i < treeElementList.size() ; i++){
						treeElementList.get(i).setPosition(i);
					}
					treeViewAdapter.notifyDataSetChanged();

				}else{

					//得到被点击的对象
					CommentTreeElement obj = treeElementList.get(position);
					//开关开
					obj.setExpanded(true);
					//得到被点击的对象的等级
					int level = obj.getLevel();
					// Children are drawn one level deeper than the clicked row.
					int nextLevel = ++level;
					//获得其子树元素列表
					ArrayList<CommentTreeElement> tempList = obj.getChildList();
					// Children are inserted right after the parent in their list order, e.g. a
					// parent at index 2 with three children puts them at 3, 4 and 5. Each is
					// marked closed, so only direct children appear.
					for(int i = 0 ; i < tempList.size( );i++){
						CommentTreeElement element = tempList.get(i);
						//设置此子树的层级
						element.setLevel(nextLevel);
						element.setExpanded(false);
						//添加至的TreeElement集合中
						treeElementList.add(position + i + 1, element);
					}
					
					//重新为列表设置位置信息
					for(int i = position + 1 ; i < treeElementList.size() ; i++){
						treeElementList.get(i).setPosition(i);
					}
                    // Expanding also moves the visible action layout to the clicked row.
                    showDingLayoutPosition = listviewPos;
					treeViewAdapter.notifyDataSetChanged();
				}
			}
		}
		
	}

	/**
	 * Looks up every view of one inflated row once, so getView can rebind recycled rows without
	 * searching again.
	 */
	public static class Holder{

		LinearLayout comment_ding_layout;

		ImageView faceIdImg ;
		ImageView faceRealIdImg;

		TextView contentLayout ;
		TextView contentCustomLayout;

		TextView timeText;
		TextView usernameText;

		LinearLayout space;
		LinearLayout item_layout;
		ImageView comm_item_layout;
		RelativeLayout comm_item_bg_top;
		Button comment_children_btn;
		TextView comment_real_name;

		public Holder(View convertView) {

			faceIdImg = (ImageView) convertView.findViewById(R.id.comment_face);
			faceRealIdImg = (ImageView) convertView.findViewById(R.id.comment_real_face);

			contentLayout = (TextView) convertView.findViewById(R.id.comment_content);
			contentCustomLayout = (TextView) convertView.findViewById(R.id.comment_face_content);

			timeText = (TextView) convertView.findViewById(R.id.comment_time);
			usernameText = (TextView) convertView.findViewById(R.id.comment_name);

			space = (LinearLayout) convertView.findViewById(R.id.space);
			item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			comm_item_layout = (ImageView) convertView.findViewById(R.id.comm_item_layout);
			comm_item_bg_top = (RelativeLayout) convertView.findViewById(R.id.comm_item_bg_top);
            comment_children_btn = (Button) convertView.findViewById(R.id.comment_children_btn);
			comment_real_name= (TextView) convertView.findViewById(R.id.comment_real_name);
			comment_ding_layout = (LinearLayout) convertView.findViewById(R.id.comment_ding_layout);
		}
	}

	private static class HeaderViewHolder {
		TextView label;
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView authorName;
		TextView commentTime;
		TextView content;
		ImageView likeImage;
		TextView likeCount;
		Button comment_item_content_btn;
	}

	/**
	 * Reports the comment whose id is the first parameter and tells the user the outcome with
	 * toasts on the main thread.
	 */
	private class CommentReportAsyncTask extends AsyncTask<Long, String, ReportInfo>{

		@Override
		protected ReportInfo doInBackground(Long... pParams) {
			Long commentId = pParams[0];
			ReportInfo content = null;
			try {
				CommentReportRequest request = new CommentReportRequest(commentId);
				CommentReportResponse response = activity.getClient().execute(request);
				content = response.getContent();
			} catch (ZhihuApiException e) {
				Debug.e(e.getMessage());
				// Only errors carrying an API error reach the user, via onProgressUpdate; other
				// failures are just logged and end with a null result, so nothing is shown.
				if (e.hasApiError()) {
					publishProgress(e.getMessage());
				}
			}
			return content;
		}

		@Override
		protected void onProgressUpdate(String... pValues) {
			super.onProgressUpdate(pValues);
			for (String message : pValues) {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(ReportInfo pResult) {
			super.onPostExecute(pResult);
			// On success the message from the returned ReportInfo is shown.
			if (pResult != null) {
                Toast.makeText(activity, pResult.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

    /**
     * Stored as given; it is read only when rows are next drawn.
     */
    public void setBiaoqingList(ArrayList<Biaoqing> biaoqingList) {
        this.biaoqingList = biaoqingList;
    }
	public void setBiaoqingMap(HashMap<String,String> biaoqingMap){
		this.biaoqingMap = biaoqingMap;
	}

}
