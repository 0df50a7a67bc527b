/*
 * Drives the personal screen: for a logged-in user it shows the stored nickname, balance and
 * avatar, and each row opens an account page. Tapping the avatar starts either login (request
 * 1000) or picture choice (request 1001). onActivityResult then refreshes from storage after
 * login, or shows the chosen picture and uploads it. A successful upload stores the returned
 * avatar URL under PHOTO, which initPhoto reads on later loads. State is read from and written to
 * spu with SPConfig keys, and one instance is cached statically.
 */
package com.seltezo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltezo.R;
import com.seltezo.activity.mine.AddrActivity;
import com.seltezo.activity.mine.AkeyLoginActivity;
import com.seltezo.activity.mine.ChoosePicActivity;
import com.seltezo.activity.mine.CouponActivity;
import com.seltezo.activity.mine.FeedbackActivity;
import com.seltezo.activity.mine.IntegralActivity;
import com.seltezo.activity.mine.MyCollectionActivity;
import com.seltezo.activity.mine.QalActivity;
import com.seltezo.activity.mine.SmallActivity;
import com.seltezo.activity.mine.VipCenterActivity;
import com.seltezo.base.BaseFragment;
import com.seltezo.common.SPConfig;
import com.seltezo.loaddata.HttpUrl;
import com.seltezo.utils.ImageLoad;
import com.seltezo.view.CircleImageView;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created on the first newInstance call and reused afterwards.
     */
    private static PersonalFragment self;
    private LinearLayout layout_back;
    private TextView tv_title;
    private TextView tv_balance, a_key_login;
    private CircleImageView user_pic;
    private RelativeLayout layout_integral, layout_qal, layout_small,
            layout_vip, layout_roll, layout_feedback,layout_collect,layout_addr;

    public static PersonalFragment newInstance() {
        if (self == null) {
            self = new PersonalFragment();
        }
        return self;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layout_back = (LinearLayout) getView().findViewById(R.id.layout_back);
        tv_title = (TextView) getView().findViewById(R.id.tv_title);

        // The back button is hidden because this screen is reached as a top-level page.
        layout_back.setVisibility(View.GONE);
        tv_title.setText("我的");

        user_pic = (CircleImageView) getView().findViewById(R.id.user_pic);
        user_pic.setOnClickListener(this);

        layout_integral = (RelativeLayout) getView().findViewById(
                R.id.layout_integral);
        layout_integral.setOnClickListener(this);

        layout_qal = (RelativeLayout) getView().findViewById(R.id.layout_qal);
        layout_qal.setOnClickListener(this);

        layout_small = (RelativeLayout) getView().findViewById(
                R.id.layout_small);
        layout_small.setOnClickListener(this);

        layout_vip = (RelativeLayout) getView().findViewById(R.id.layout_vip);
        layout_vip.setOnClickListener(this);

        layout_roll = (RelativeLayout) getView().findViewById(
                R.id.layout_roll);
        layout_roll.setOnClickListener(this);

        layout_feedback = (RelativeLayout) getView().findViewById(
                R.id.layout_feedback);
        layout_feedback.setOnClickListener(this);

        layout_collect=(RelativeLayout) getView().findViewById(R.id.layout_collect);
        layout_collect.setOnClickListener(this);

        layout_addr=(RelativeLayout) getView().findViewById(R.id.layout_addr);
        layout_addr.setOnClickListener(this);
        // tv_balance and a_key_login must be looked up before initPhoto runs, since it writes to
        // both.
        tv_balance = (TextView) getView().findViewById(R.id.tv_balance);
        a_key_login=(TextView) getView().findViewById(R.id.a_key_login);

        // Fills the header from storage at once, so a user who logged in earlier sees their
        // profile without doing anything.
        initPhoto();

    }

    @Override
    public void onClick(View v) {
        // Each row opens its page without extras; only the avatar branch asks for a result.
        switch (v.getId()) {
            case R.id.layout_integral: {
                Intent intent = new Intent(getActivity(),
                        IntegralActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_qal: {
                Intent intent = new Intent(getActivity(), QalActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_small: {
                Intent intent = new Intent(getActivity(), SmallActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_vip: {
                Intent intent = new Intent(getActivity(),
                        VipCenterActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_roll: {
                Intent intent = new Intent(getActivity(),
                        CouponActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.layout_feedback:{
                Intent intent = new Intent(getActivity(),
                        FeedbackActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.layout_collect:{
                Intent intent = new Intent(getActivity(),
                        MyCollectionActivity.class);
                startActivity(intent);

            }
            break;
            case R.id.layout_addr:{
                Intent intent = new Intent(getActivity(),
                        AddrActivity.class);
                startActivity(intent);

            }
            break;
            case R.id.user_pic:{

                // The default is false, so a missing flag counts as logged out.
                boolean isLogin = spu.getBoolean(SPConfig.ALREADY_LOGIN,false);
                if(isLogin){
                    Intent intent = new Intent(getActivity(),
                            ChoosePicActivity.class);
                    // 1001 marks a picture choice; onActivityResult expects the chosen file path
                    // back in the pic_path extra.
                    startActivityForResult(intent, 1001);
                }else{
                    Intent intent = new Intent(getActivity(),
                            AkeyLoginActivity.class);
                    // 1000 marks a login attempt; on return the header is refreshed from storage.
                    startActivityForResult(intent, 1000);
                }


            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so the refresh also runs after a cancelled login; initPhoto
        // then changes nothing while the flag stays false.
        if(1000 == requestCode){
            System.out.println("-----------------------------");
            initPhoto();
        }else if(1001 == requestCode && data != null){
            String path = data.getStringExtra("pic_path");
            // The local file is shown at once, before the upload finishes, so the avatar changes
            // even if the upload later fails.
            ImageLoad.displayPath(getActivity(), path, user_pic);
            uploadPic(path);
        }
    }

    private void initPhoto(){
        // When the user is not logged in nothing is set, so the layout's default texts and image
        // stay.
        boolean isLogin = spu.getBoolean(SPConfig.ALREADY_LOGIN,false);
        if(isLogin){
            // The literal keys "nickname" and "account" equal SPConfig.NICKNAME and
            // SPConfig.ACCOUNT.
            a_key_login.setText(spu.getString("nickname"));
            a_key_login.setTextColor(getResources().getColor(R.color.white));
            ImageLoad.display(getActivity(), spu.getString(SPConfig.PHOTO),R.drawable.ic_my_head, user_pic);
            tv_balance.setText("余额 : "+spu.getString("account"));
        }
    }

    private void uploadPic(String path){
        // Builds a multipart form with the image file under "file" and the stored _ID under
        // "userid".
        AjaxParams params = new AjaxParams();
        try {
            // The dialog opens before the request is built and is closed in both callbacks.
            showProgressDialog("请稍后");

            params.put("file", new File(path));
            params.put("userid", spu.getString(SPConfig._ID));
            FinalHttp fh = new FinalHttp();
            // The post runs asynchronously; these callbacks run later and update the avatar view
            // and storage.
            fh.post(HttpUrl.URL_UPLOAD_USERICON, params, new AjaxCallBack<Object>() {
                @Override
                public void onFailure(Throwable t, int errorNo,
                                      String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    showToast("连接异常");
                    dismissProgressDialog();
                }
                @Override
                public void onSuccess(Object t) {
                    super.onSuccess(t);

                    dismissProgressDialog();
                    System.out.println("t = "+t.toString().trim());
                    try {
                        // The reply is read as a JSON object such as
                        // {"code":"200","data":"<url>"}. optString turns a numeric 200 into "200"
                        // as well, so both forms pass the check below.
                        JSONObject json = new JSONObject(t.toString().trim());
                        String code = json.optString("code");
                        if("200".equals(code)){
                            String url = json.optString("data");
                            // The URL from the server replaces the local preview and is saved
                            // under PHOTO, so initPhoto shows it on the next load.
                            ImageLoad.display(getActivity(), url,R.drawable.ic_my_head, user_pic);
                            spu.setString(SPConfig.PHOTO, url);
                        } else {
                            // Any other code, including a reply that has no code field, shows a
                            // failure toast.
                            showToast("上传头像失败");
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only printed: the dialog is already
                        // closed and no toast appears.
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed here, and the
            // method returns.
            e.printStackTrace();
        }
    }
}
