/*
 * Lets the user rate an order, write a comment and attach up to three pictures, then posts
 * everything to the comment endpoint. Each of the three image slots launches ChoosePicActivity
 * with its own request code. onActivityResult stores the returned "pic_path" in the matching path
 * field and previews it in that slot. The submit button builds a multipart request from the
 * rating, the text, the order id, the user id and each picture path that is set. FinalHttp then
 * sends it asynchronously.
 */
package com.seltezo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.seltezo.R;
import com.seltezo.activity.mine.ChoosePicActivity;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Order;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.utils.ImageLoad;
import com.seltezo.utils.Utils;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 用户评论
 *
 */
public class ReviewsActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView iv_icon_1;
	private ImageView iv_icon_2;
	private ImageView iv_icon_3;
	private EditText tv_comment;
	private Button submit;
	private RatingBar ratingBar1;
	private Order order;
	/**
	 * path1 to path3 stay null until a picture is chosen for slots 1 to 3; choosing again for a
	 * slot replaces its path.
	 */
	private String path1;
	private String path2;
	private String path3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reviews);
		initView();
	}
	
	private void initView(){
		// Kept for submit, which sends its _id as "orderid".
		order = (Order) getIntent().getSerializableExtra("order");
		tv_title.setText("用户评价");
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		iv_icon_1 = (ImageView) findViewById(R.id.iv_icon_1);
		iv_icon_2 = (ImageView) findViewById(R.id.iv_icon_2);
		iv_icon_3 = (ImageView) findViewById(R.id.iv_icon_3);
		tv_comment = (EditText) findViewById(R.id.tv_comment);
		submit = (Button) findViewById(R.id.submit);
		
		iv_icon_1.setOnClickListener(this);
		iv_icon_2.setOnClickListener(this);
		iv_icon_3.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.iv_icon_1){
			Intent intent = new Intent(this, ChoosePicActivity.class);
			// Request codes 1000, 1001 and 1002 tie each slot to path1, path2 and path3. They must
			// match the checks in onActivityResult.
			startActivityForResult(intent, 1000);
		}else if(id == R.id.iv_icon_2){
			Intent intent = new Intent(this, ChoosePicActivity.class);
			startActivityForResult(intent, 1001);
		}else if(id == R.id.iv_icon_3){
			Intent intent = new Intent(this, ChoosePicActivity.class);
			startActivityForResult(intent, 1002);
		}else if(id == R.id.submit){
			// Any exception thrown while building the request, such as from a missing order, is
			// caught here and shown as 评价失败 ("review failed").
			try {
				submit();
			} catch (Exception e) {
				e.printStackTrace();
				showToast("评价失败");
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; only a null data intent counts as nothing chosen.
		if(requestCode == 1000){
			if(data != null){
				path1 = data.getStringExtra("pic_path");
				ImageLoad.displayPath(this,path1,iv_icon_1);
			}
		}else if(requestCode == 1001){
			if(data != null){
				path2 = data.getStringExtra("pic_path");
				ImageLoad.displayPath(this,path2,iv_icon_2);
			}
		}else if(requestCode == 1002){
			if(data != null){
				path3 = data.getStringExtra("pic_path");
				ImageLoad.displayPath(this,path3,iv_icon_3);
			}
		}
	}
	
	
	private void submit()throws Exception{
		AjaxParams params = new AjaxParams();
		// The cast drops any fraction, so a rating of 3.5 is sent as 3.
		int rating = (int)ratingBar1.getRating();
		String comment = tv_comment.getText().toString();
		
		params.put("userstar", rating+"");
		params.put("orderid", order.get_id());
		params.put("userid", spu.getString("_id"));
		params.put("contents", comment);
		// Only slots that have a path add a part, under the names "file", "file2" and "file3".
		// Choosing only the second picture therefore sends just "file2".
		if(!Utils.isEmpty(path1)){
			params.put("file", new File(path1));
		}
		if(!Utils.isEmpty(path2)){
			params.put("file2", new File(path2));
		}
		if(!Utils.isEmpty(path3)){
			params.put("file3", new File(path3));
		}
		
		FinalHttp fh = new FinalHttp();
		// The post returns at once, and the outcome arrives later in one of these callbacks.
		fh.post(HttpUrl.URL_USERCOMMENT, params, new AjaxCallBack<Object>(){

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				System.out.println("t = "+t.getMessage() +", errorNo = "+errorNo+",strMsg = "+strMsg);
				// Only failure gives feedback to the user; onSuccess just logs the response and
				// leaves the screen open.
				showToast("评价失败");
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				System.out.println("t = "+t.toString());
			}
			
		});
	}

}
